// Stand-in for the JMessage SDK's RequestCallback: receives a request's result (code 0 = success).
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
