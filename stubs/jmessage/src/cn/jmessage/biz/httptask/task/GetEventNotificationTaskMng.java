// Stand-in for the JMessage SDK's GetEventNotificationTaskMng: only its EventEntity type, which a
// receiver may handle; the stand-in raises none.
package cn.jmessage.biz.httptask.task;

public class GetEventNotificationTaskMng {
    public static class EventEntity {
    }
}
