/*
 * Request body for binding WeChat: the union id, open id and access token, each set through a
 * setter. Nothing here checks that any of them is present.
 */
package com.belrelor.vlog.entity;

/**
 * 绑定微信的请求参数
 */
public class WeChatBody {
    private String unionId;
    private String openId;
    private String accessToken;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
