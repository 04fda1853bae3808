/*
 * Holds only the login name of a user mentioned in a notice.
 */
package com.belrelor.vlog.entity;

/**
 * 通知里涉及的用户（Notice.userList 的元素）
 */
public class NoticeUser {
    private String loginName;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
