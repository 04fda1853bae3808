// Stand-in for the JMessage SDK's GroupBlackListChangedEvent: a receiver may handle it; the stand-in raises none.
package cn.jpush.im.android.api.event;

public class GroupBlackListChangedEvent {
}
