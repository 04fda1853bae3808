// Stand-in for the JMessage server and SDK state (not an SDK class): accounts, groups, each
// account's conversations and messages, all in memory. A message sent to a group is copied into
// every other member's conversation: handed to the event receivers as a MessageEvent when that
// member is the logged-in user, otherwise kept for an OfflineMessageEvent at their next login.
// Callbacks run on the caller's thread, events after the call's own callback.
package cn.jpush.im.android.api.model;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.api.BasicCallback;

public final class ImStore {
    /** Result codes of the stand-in. */
    public static final int OK = 0, NOT_LOGGED_IN = 1, NOT_FOUND = 2, NOT_MEMBER = 3, WRONG_PASSWORD = 4, NO_AVATAR = 5;

    private static final class Account {
        final UserInfo info;
        String password;
        final List<Conversation> conversations = new ArrayList<>();
        final Set<Conversation> offline = new LinkedHashSet<>();

        Account(UserInfo info) {
            this.info = info;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<Long, GroupInfo> groups = new HashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static Account me;
    private static String appKey = "";
    private static int nextId = 1;

    private ImStore() {
    }

    public static synchronized void setAppKey(String key) {
        appKey = key == null ? "" : key;
    }

    /** The first login of a user name registers it with that password. */
    public static void login(String userName, String password, BasicCallback callback) {
        List<Object> events = new ArrayList<>();
        int code;
        synchronized (ImStore.class) {
            if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                code = NOT_FOUND;
            } else {
                Account a = account(userName, appKey);
                if (a.password == null) {
                    a.password = password;
                }
                code = a.password.equals(password) ? OK : WRONG_PASSWORD;
                if (code == OK) {
                    me = a;
                    for (Conversation c : a.offline) {
                        // Each event here is empty, unlike the SDK's OfflineMessageEvent, which
                        // carries the conversation and its offline messages through
                        // getConversation and getOfflineMessageList.
                        events.add(new OfflineMessageEvent());
                    }
                    a.offline.clear();
                }
            }
        }
        // Unlike JMessage, where logging in with an unregistered user name fails until the account
        // is made with JMessageClient.register, any unknown name and password are accepted here.
        callback.gotResult(code, code == OK ? "Success" : "login failed");
        post(events);
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized List<Conversation> conversations() {
        if (me == null) {
            return null;
        }
        List<Conversation> list = new ArrayList<>(me.conversations);
        Collections.sort(list, (a, b) -> Long.compare(latest(b), latest(a)));
        return list;
    }

    private static long latest(Conversation c) {
        return c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).getCreateTime();
    }

    public static synchronized Conversation conversation(long groupId) {
        return me == null ? null : find(me, groups.get(groupId));
    }

    public static synchronized boolean deleteConversation(long groupId) {
        Conversation c = conversation(groupId);
        return c != null && me.conversations.remove(c);
    }

    public static synchronized int unreadTotal() {
        int n = 0;
        if (me != null) {
            for (Conversation c : me.conversations) {
                n += c.unread;
            }
        }
        return n;
    }

    static Conversation joinAsMe(long groupId) {
        List<Object> events = new ArrayList<>();
        Conversation c;
        synchronized (ImStore.class) {
            c = me == null ? null : join(me, groupId, events);
        }
        post(events);
        return c;
    }

    public static void exitGroup(long groupId, BasicCallback callback) {
        List<Object> events = new ArrayList<>();
        int code;
        synchronized (ImStore.class) {
            GroupInfo g = groups.get(groupId);
            GroupMemberInfo m = me == null || g == null ? null : g.member(me.info.getUserName());
            code = me == null ? NOT_LOGGED_IN : g == null ? NOT_FOUND : m == null ? NOT_MEMBER : OK;
            if (code == OK) {
                g.members.remove(m);
                deliver(event(me, g, EventNotificationType.group_member_exit), g, events);
            }
        }
        callback.gotResult(code, code == OK ? "Success" : "exit failed");
        post(events);
    }

    public static void groupInfo(long groupId, GetGroupInfoCallback callback) {
        GroupInfo g;
        synchronized (ImStore.class) {
            g = me == null ? null : groups.get(groupId);
        }
        callback.gotResult(g != null ? OK : me == null ? NOT_LOGGED_IN : NOT_FOUND, g != null ? "Success" : "no group", g);
    }

    public static void groupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
        List<GroupMemberInfo> list = null;
        synchronized (ImStore.class) {
            GroupInfo g = me == null ? null : groups.get(groupId);
            if (g != null) {
                list = new ArrayList<>(g.members);
            }
        }
        callback.gotResult(list != null ? OK : me == null ? NOT_LOGGED_IN : NOT_FOUND, list != null ? "Success" : "no group", list);
    }

    public static void userInfo(String userName, GetUserInfoCallback callback) {
        Account a;
        synchronized (ImStore.class) {
            a = accounts.get(userName);
        }
        callback.gotResult(a != null ? OK : NOT_FOUND, a != null ? "Success" : "no such user", a != null ? a.info : null);
    }

    static void setMemNickname(GroupInfo g, String userName, String nickName, BasicCallback callback) {
        int code;
        synchronized (ImStore.class) {
            GroupMemberInfo m = g.member(userName);
            code = me == null ? NOT_LOGGED_IN : m == null ? NOT_MEMBER : OK;
            if (code == OK) {
                m.nickName = nickName == null ? "" : nickName;
            }
        }
        callback.gotResult(code, code == OK ? "Success" : "not set");
    }

    static synchronized Message create(Conversation c, MessageContent content) {
        Message m = new Message(nextId++, c, content, MessageDirect.send, MessageStatus.created, System.currentTimeMillis(), c.owner);
        c.messages.add(m);
        return m;
    }

    /** Sends a message made by Conversation.createSend...; its send-complete callback gets the result. */
    public static void send(Message m) {
        List<Object> events = new ArrayList<>();
        int code;
        BasicCallback callback;
        synchronized (ImStore.class) {
            GroupInfo g = (GroupInfo) m.getTargetInfo();
            code = me == null || me.info != m.conversation.owner ? NOT_LOGGED_IN
                    : g.member(me.info.getUserName()) == null ? NOT_MEMBER : OK;
            m.status = code == OK ? MessageStatus.send_success : MessageStatus.send_fail;
            if (code == OK) {
                deliver(m, g, events);
            }
        }
        synchronized (m) {
            callback = m.onSendComplete;
        }
        if (callback != null) {
            callback.gotResult(code, code == OK ? "Success" : "send failed");
        }
        post(events);
    }

    /**
     * Plays another member of a group (for a test): the user joins the group if needed and sends
     * the content there, as the client of that user would.
     */
    public static void sendAs(String fromUserName, String fromAppKey, long groupId, MessageContent content) {
        List<Object> events = new ArrayList<>();
        synchronized (ImStore.class) {
            Account a = account(fromUserName, fromAppKey);
            Conversation c = join(a, groupId, events);
            Message m = create(c, content);
            m.status = MessageStatus.send_success;
            deliver(m, (GroupInfo) c.getTargetInfo(), events);
        }
        post(events);
    }

    /**
     * Makes or renames a group as an app server does through JMessage's admin API (the stand-in server, when a
     * user joins or leaves): its name and description, which the app reads back from GroupInfo.
     */
    public static synchronized void createGroup(long groupId, String name, String description) {
        GroupInfo g = groups.get(groupId);
        if (g == null) {
            g = new GroupInfo(groupId);
            groups.put(groupId, g);
        }
        g.name = name;
        g.description = description;
    }

    /**
     * Adds and removes group members as an app server does through JMessage's admin API (POST /v1/groups/{gid}/members
     * with add and remove lists of user names): an added user gets the group's conversation; every member hears of each
     * change as a join or exit event.
     */
    public static void updateGroupMembers(long groupId, List<String> add, List<String> remove) {
        List<Object> events = new ArrayList<>();
        synchronized (ImStore.class) {
            for (String userName : add) {
                join(account(userName, appKey), groupId, events);
            }
            GroupInfo g = groups.get(groupId);
            for (String userName : remove) {
                GroupMemberInfo m = g == null ? null : g.member(userName);
                if (m != null) {
                    g.members.remove(m);
                    deliver(event(accounts.get(userName), g, EventNotificationType.group_member_exit), g, events);
                }
            }
        }
        post(events);
    }

    /**
     * Registers or updates a user as an app server does through JMessage's admin API (PUT /v1/users/{username} with
     * nickname and extras, such as the "icon" the app shows as the avatar).
     */
    public static synchronized void updateUser(String userName, String nickname, Map<String, String> extras) {
        UserInfo info = account(userName, appKey).info;
        info.nickname = nickname == null ? "" : nickname;
        for (Map.Entry<String, String> e : extras.entrySet()) {
            info.setUserExtras(e.getKey(), e.getValue());
        }
    }

    public static void register(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    private static Account account(String userName, String key) {
        Account a = accounts.get(userName);
        if (a == null) {
            a = new Account(new UserInfo(userName, key));
            accounts.put(userName, a);
        }
        return a;
    }

    private static Conversation find(Account a, GroupInfo g) {
        for (Conversation c : a.conversations) {
            if (c.getTargetInfo() == g) {
                return c;
            }
        }
        return null;
    }

    private static Conversation conversationOf(Account a, GroupInfo g) {
        Conversation c = find(a, g);
        if (c == null) {
            c = new Conversation(a.info, g);
            a.conversations.add(c);
        }
        return c;
    }

    private static Conversation join(Account a, long groupId, List<Object> events) {
        GroupInfo g = groups.get(groupId);
        if (g == null) {
            g = new GroupInfo(groupId);
            groups.put(groupId, g);
        }
        Conversation c = conversationOf(a, g);
        if (g.member(a.info.getUserName()) == null) {
            g.members.add(new GroupMemberInfo(a.info));
            deliver(event(a, g, EventNotificationType.group_member_added), g, events);
        }
        return c;
    }

    private static Message event(Account a, GroupInfo g, EventNotificationType type) {
        String text = a.info.getUserName() + (type == EventNotificationType.group_member_added ? " joined the group" : " left the group");
        return new Message(nextId++, conversationOf(a, g), new EventNotificationContent(type, text),
                MessageDirect.receive, MessageStatus.receive_success, System.currentTimeMillis(), a.info);
    }

    /** Copies a message into the conversation of every member but its sender (events go to all). */
    private static void deliver(Message m, GroupInfo g, List<Object> events) {
        boolean isEvent = m.getContent() instanceof EventNotificationContent;
        for (GroupMemberInfo member : g.members) {
            Account to = accounts.get(member.getUserInfo().getUserName());
            if (!isEvent && to.info == m.getFromUser()) {
                continue;
            }
            Conversation c = conversationOf(to, g);
            Message copy = new Message(nextId++, c, m.getContent(), MessageDirect.receive,
                    MessageStatus.receive_success, m.getCreateTime(), m.getFromUser());
            c.messages.add(copy);
            c.unread++;
            if (to == me) {
                events.add(new MessageEvent(copy));
            } else {
                to.offline.add(c);
            }
        }
    }

    /** Calls each receiver's public onEvent method that takes the event's type. */
    private static void post(List<Object> events) {
        // Only public methods named onEvent are called, and they run on the thread that made the
        // call; the SDK's receivers may also declare onEventMainThread, which it runs on the main
        // thread, but such methods are never called here.
        for (Object event : events) {
            for (Object r : receivers) {
                for (Method method : r.getClass().getMethods()) {
                    Class<?>[] types = method.getParameterTypes();
                    if (method.getName().equals("onEvent") && types.length == 1 && types[0].isInstance(event)) {
                        try {
                            method.invoke(r, event);
                        } catch (Exception e) {
                            Log.e("JMessage", "receiver failed on " + event.getClass().getSimpleName(), e);
                        }
                    }
                }
            }
        }
    }
}
