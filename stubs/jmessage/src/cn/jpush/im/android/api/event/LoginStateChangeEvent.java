// Stand-in for the JMessage SDK's LoginStateChangeEvent and the reason it carries: a receiver may handle it; the stand-in raises none.
package cn.jpush.im.android.api.event;

public class LoginStateChangeEvent {
    public enum Reason { user_password_change, user_logout, user_deleted, user_disabled }

    private Reason reason;

    public Reason getReason() {
        return reason;
    }
}
