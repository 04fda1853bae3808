/*
 * Mutable holder for the three strings returned after a WeChat account is bound: the WeChat name,
 * the head image and the login name. Every field stays null until its setter runs.
 */
package com.belrelor.vlog.entity;

/**
 * 绑定微信结果
 */
public class BindResult {
    private String weChatName;
    private String headImg;
    private String loginName;

    public String getWeChatName() {
        return weChatName;
    }

    public void setWeChatName(String weChatName) {
        this.weChatName = weChatName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
