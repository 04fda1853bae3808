// Stand-in for the JMessage SDK's MessageStatus: where a message is in its sending or receiving.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_success, send_fail, receive_success
}
