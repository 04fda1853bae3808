// Stand-in for the JMessage SDK's GroupMemberInfo: a member of a group with its group nickname.
package cn.jpush.im.android.api.model;

public class GroupMemberInfo {
    private final UserInfo userInfo;
    String nickName = "";

    GroupMemberInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDisplayName() {
        return nickName.isEmpty() ? userInfo.getDisplayName() : nickName;
    }
}
