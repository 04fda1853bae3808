// Stand-in for the JMessage SDK's JMessageClient: the calls the app makes, served by the in-memory
// ImStore (group chats only; no notifications are shown).
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * Each method either forwards its arguments to ImStore or does nothing. The only value worked out
 * here is the app key that init reads.
 */
public class JMessageClient {
    /** Takes the app key from the manifest's JPUSH_APPKEY meta-data, as the SDK does. */
    public static void init(Context context) {
        String key = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = info.metaData == null ? null : info.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ImStore.setAppKey(key);
    }

    /** The stand-in logs nothing extra and shows no notifications. */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * The flag is ignored in this stub, unlike the SDK, where it chooses which notifications are
     * shown.
     */
    public static void setNotificationFlag(int flag) {
    }

    public static void login(String userName, String password, BasicCallback callback) {
        ImStore.login(userName, password, callback);
    }

    public static void logout() {
        ImStore.logout();
    }

    public static void registerEventReceiver(Object receiver) {
        ImStore.register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImStore.unregister(receiver);
    }

    /** Null while logged out; newest conversation first. */
    public static List<Conversation> getConversationList() {
        return ImStore.conversations();
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImStore.conversation(groupId);
    }

    /** The stand-in has group chats only. */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return null;
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ImStore.deleteConversation(groupId);
    }

    public static int getAllUnReadMsgCount() {
        return ImStore.unreadTotal();
    }

    public static void sendMessage(Message message) {
        ImStore.send(message);
    }

    public static void exitGroup(long groupId, BasicCallback callback) {
        ImStore.exitGroup(groupId, callback);
    }

    public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        ImStore.groupInfo(groupId, callback);
    }

    public static void getGroupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
        ImStore.groupMembers(groupId, callback);
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        ImStore.userInfo(userName, callback);
    }
}
