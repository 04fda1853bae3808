/*
 * Generic response that carries a separate user-count object beside the base code, message and
 * data. The count is not passed through the constructor and stays null unless it is set.
 */
package com.belrelor.chatlib.core.model.bean;

import com.belrelor.chatlib.base.model.bean.Response;

public class MemberResponse<D> extends Response<D> {
    private UserCount userData;

    public MemberResponse(String retCode, String msg, D data) {
        super(retCode, msg, data);
    }

    public UserCount getUserData() {
        return userData;
    }

    public void setUserData(UserCount userData) {
        this.userData = userData;
    }



    public static class UserCount {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
