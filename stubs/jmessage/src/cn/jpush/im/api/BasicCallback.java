// Stand-in for the JMessage SDK's BasicCallback: the result of an operation (0 = success).
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
