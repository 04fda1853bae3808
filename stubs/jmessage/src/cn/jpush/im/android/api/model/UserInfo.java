// Stand-in for the JMessage SDK's UserInfo: a chat account (user name, app key, the nickname and extras its app server
// registered, ImStore.updateUser). The stand-in keeps no avatar files.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    private final String userName;
    private final String appKey;
    private final Map<String, String> extras = new HashMap<>();
    String nickname = "";

    UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    /** The nickname, or the user name when there is none (no note names here). */
    public String getDisplayName() {
        return nickname.isEmpty() ? userName : nickname;
    }

    public synchronized String getExtra(String key) {
        return extras.get(key);
    }

    public synchronized void setUserExtras(String key, String value) {
        extras.put(key, value);
    }

    public File getAvatarFile() {
        return null;
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        callback.gotResult(ImStore.NO_AVATAR, "user has no avatar", null);
    }
}
