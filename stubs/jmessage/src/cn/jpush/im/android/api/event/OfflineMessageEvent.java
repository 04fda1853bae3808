// Stand-in for the JMessage SDK's OfflineMessageEvent: a conversation that got messages while the
// user was logged out, told at the next login.
package cn.jpush.im.android.api.event;

public class OfflineMessageEvent {
}
