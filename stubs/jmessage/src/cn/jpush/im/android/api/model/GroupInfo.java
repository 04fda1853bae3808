// Stand-in for the JMessage SDK's GroupInfo: a group chat and its members, kept by ImStore.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.api.BasicCallback;

public class GroupInfo {
    private final long groupID;
    final List<GroupMemberInfo> members = new ArrayList<>();
    String name = "";
    String description = "";

    GroupInfo(long groupID) {
        this.groupID = groupID;
    }

    public long getGroupID() {
        return groupID;
    }

    /** Empty unless the group was made by ImStore.createGroup (a group made by joining has none). */
    public String getGroupName() {
        return name;
    }

    public String getGroupDescription() {
        return description;
    }

    public void setMemNickname(String userName, String appKey, String nickName, BasicCallback callback) {
        ImStore.setMemNickname(this, userName, nickName, callback);
    }

    GroupMemberInfo member(String userName) {
        for (GroupMemberInfo m : members) {
            if (m.getUserInfo().getUserName().equals(userName)) {
                return m;
            }
        }
        return null;
    }
}
