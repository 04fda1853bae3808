// Stand-in for the JMessage SDK's GetAvatarBitmapCallback: receives the user's avatar bitmap (code 0 = success).
package cn.jpush.im.android.api.callback;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int responseCode, String responseMessage, android.graphics.Bitmap avatarBitmap);
}
