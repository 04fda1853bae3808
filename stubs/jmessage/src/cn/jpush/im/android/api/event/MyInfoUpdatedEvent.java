// Stand-in for the JMessage SDK's MyInfoUpdatedEvent: the user's own info changed (the stand-in
// raises none, not even when ImStore.updateUser changes the logged-in user).
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

public class MyInfoUpdatedEvent {
    private final UserInfo myInfo;

    public MyInfoUpdatedEvent(UserInfo myInfo) {
        this.myInfo = myInfo;
    }

    public UserInfo getMyInfo() {
        return myInfo;
    }
}
