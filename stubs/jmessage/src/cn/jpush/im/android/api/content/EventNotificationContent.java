// Stand-in for the JMessage SDK's EventNotificationContent: a group event shown in the chat.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * The stub's enum has only six event types, fewer than the SDK defines.
 */
public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
        group_member_added, group_member_exit, group_member_removed,
        group_member_keep_silence, group_member_keep_silence_cancel, group_info_updated
    }

    private final EventNotificationType type;
    private final String eventText;

    public EventNotificationContent(EventNotificationType type, String eventText) {
        this.type = type;
        this.eventText = eventText;
    }

    public EventNotificationType getEventNotificationType() {
        return type;
    }

    public String getEventText() {
        return eventText;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.eventNotification;
    }
}
