package com.belrelor.chatlib.base.utils;

/**
 * 登录失效 (未授权) 时交给 IErrorHandler 的异常
 */
public class UnAuthException extends RuntimeException {

    public UnAuthException() {
        super("unauthorized");
    }
}
