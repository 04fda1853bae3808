/*
 * Response with a second typed payload, userData, read through its getter.
 */
package com.belrelor.chatlib.base.model.bean;

/**
 * 带 userData (如总数) 的返回结构
 */
public class ResponseUserData<D, U> extends Response<D> {
    private U userData;

    public U getUserData() {
        return userData;
    }
}
