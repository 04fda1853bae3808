// Stand-in for the JMessage SDK's ProgressUpdateCallback: a transfer's progress in percent.
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {
    public abstract void onProgressUpdate(double percent);
}
