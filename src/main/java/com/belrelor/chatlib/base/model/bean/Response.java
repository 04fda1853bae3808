/*
 * Generic server reply holding a message, a status code and a typed payload; the static factories
 * fill in the success or failed code, and isSuccess checks for the success code alone.
 */
package com.belrelor.chatlib.base.model.bean;

/**
 * 服务端返回的通用结构: status ("00" 为成功)、msg、data
 */
public class Response<D> {
    public static final String STATUS_SUCCESS = "00";
    public static final String STATUS_FAILED = "01";

    private String msg;
    private String status;
    private D data;

    public Response() {
    }

    public Response(String msg, String status, D data) {
        this.msg = msg;
        this.status = status;
        this.data = data;
    }

    /**
     * Success without a payload: getData returns null until setData is called.
     */
    public static <D> Response<D> success(String msg) {
        return new Response<>(msg, STATUS_SUCCESS, null);
    }

    public static <D> Response<D> success(String msg, D data) {
        return new Response<>(msg, STATUS_SUCCESS, data);
    }

    public static <D> Response<D> failed(String msg) {
        return new Response<>(msg, STATUS_FAILED, null);
    }

    /**
     * Only an exact match of the success code counts, so a null status, the failed code or any
     * other value gives false; calling equals on the constant keeps a null status from throwing.
     */
    public boolean isSuccess() {
        return STATUS_SUCCESS.equals(status);
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }
}
