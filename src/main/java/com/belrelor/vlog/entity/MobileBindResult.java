/*
 * Mutable holder for the server's reply to a phone-number bind: the result code and message, plus
 * the login name, user id and token. Every field is set only through setters.
 */
package com.belrelor.vlog.entity;

/**
 * 绑定手机号结果：code为00成功，30004需合并账号，30005已绑定其他微信，41001手机号已注册
 */
public class MobileBindResult {
    /**
     * The code is kept as text, so compare it with string values such as "00"; the integer 0 would
     * not match it.
     */
    private String code;
    private String msg;
    private String loginName;
    private long userid;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
