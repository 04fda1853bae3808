/*
 * Wraps a reply as a message, a string status code and an optional typed payload. success uses
 * "00" and the one-argument failed uses "01", while the two-argument failed takes any code.
 * isSuccess and isUnAuth test the status against "00" and "100". The payload stays null unless
 * passed to success(String, T) or the constructor.
 */
package com.belrelor.chatlib.core.model.bean.macau;

public class Result<D> {

    public static final String STATUS_SUCCESS = "00";
    public static final String STATUS_UNAUTH = "100";

    /**
     * 错误消息
     */
    private String msg;
    /**
     * 状态码
     */
    private String status;
    private D resultData;

    public Result(String msg, String status, D resultData) {
        this.msg = msg;
        this.status = status;
        this.resultData = resultData;
    }

    public D getResultData() {
        return resultData;
    }

    public void setResultData(D resultData) {
        this.resultData = resultData;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        // Calling equals on the literal means a null status returns false instead of throwing.
        return "00".equals(status);
    }

    public static <T> Result<T> failed(String error) {
        return new Result<T>(error, "01", null);
    }

    public static <T> Result<T> failed(String error, String code) {
        return new Result<T>(error, code, null);
    }

    public static <T> Result<T> success(String error) {
        return new Result<T>(error, STATUS_SUCCESS, null);
    }

    public static <T> Result<T> success(String error, T data) {
        return new Result<T>(error, STATUS_SUCCESS, data);
    }

    public boolean isUnAuth() {
        return STATUS_UNAUTH.equals(status);
    }
}
