// Stand-in for the app server's business group-chat paths: each business's group (with its JMessage gid), my groups
// and the recommended ones, joining and leaving, members and my nickname in a group, the reminder switch, and the
// group notices (list, detail, the latest with whether I have seen it, delete). Joining and leaving reach JMessage's
// group too, its members registered there with their nicknames and avatars.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ChatRoutes {
    private final StubServer s;

    private ChatRoutes(StubServer s) {
        this.s = s;
    }

    interface UserHandler {
        Map<String, Object> handle(StubServer.Req r, String uid) throws Exception;
    }

    static void register(StubServer s, Map<String, StubServer.Handler> routes) {
        ChatRoutes c = new ChatRoutes(s);
        routes.put("/groupChat/userGetMyGroup", c.user(c::mine));
        routes.put("/groupChat/userGetQualityGroup", c.user(c::quality));
        routes.put("/groupChat/userGetGroupData", c.user(c::detail));
        routes.put("/groupChat/userJoinGroup", c.user(c::join));
        routes.put("/groupChat/userGetGroupMembers", c.user(c::members));
        routes.put("/groupChat/updateMyNameInGroup", c.user(c::rename));
        routes.put("/groupChat/startRemind", c.user(c::remind));
        routes.put("/groupChat/userBackGroup", c.user(c::leave));
        routes.put("/groupChat/groupAnnounPro", c.user(c::latestNotice));
        routes.put("/chatAnnoun/userGetAnnounList", c.user(c::notices));
        routes.put("/chatAnnoun/announDetail", c.user(c::notice));
        routes.put("/chatAnnoun/delete", c.user(c::deleteNotice));
    }

    /** Every chat path needs a session. */
    private StubServer.Handler user(UserHandler h) {
        return r -> {
            String uid = s.userOf(r);
            return uid == null ? StubServer.tokenLost() : h.handle(r, uid);
        };
    }

    private static long num(Object o) {
        return (long) GroupBuyRoutes.num(o);
    }

    private Map<String, Object> group(Object id) {
        Object g = s.table("chatGroups").get(String.valueOf(num(id)));
        return g == null ? null : StubServer.asMap(g);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> memberList(Map<String, Object> g) {
        Object l = g.get("members");
        if (!(l instanceof List)) g.put("members", l = new ArrayList<Object>());
        return (List<Map<String, Object>>) l;
    }

    private static Map<String, Object> member(Map<String, Object> g, String uid) {
        for (Map<String, Object> m : memberList(g)) if (num(m.get("userId")) == num(uid)) return m;
        return null;
    }

    /** The notices of a group, newest first. */
    private List<Map<String, Object>> noticesOf(Object chatId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object a : s.table("chatAnnouns").values()) {
            if (num(StubServer.asMap(a).get("chatId")) == num(chatId)) l.add(StubServer.asMap(a));
        }
        l.sort(Comparator.comparingLong((Map<String, Object> a) -> num(a.get("newTime"))).reversed());
        return l;
    }

    /** A group as the app reads it: its business, member count, the asking user's membership and its notices. */
    private Map<String, Object> view(Map<String, Object> g, String uid) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(g);
        v.remove("members");
        v.put("groupNum", memberList(g).size());
        v.put("bmsBusiness", s.table("businesses").get(String.valueOf(num(g.get("businessId")))));
        Map<String, Object> me = member(g, uid);
        // a user outside the group has no membership (the app reads the first one when there is a list)
        if (me != null) v.put("userMember", java.util.Collections.singletonList(me));
        v.put("bmsChatAnnouns", noticesOf(g.get("id")));
        return v;
    }

    private Map<String, Object> mine(StubServer.Req r, String uid) {
        List<Object> l = new ArrayList<>();
        for (Object g : s.table("chatGroups").values()) {
            if (member(StubServer.asMap(g), uid) != null) l.add(view(StubServer.asMap(g), uid));
        }
        return StubServer.ok(l);
    }

    /** Groups the user is not in, those of the user's city first. */
    private Map<String, Object> quality(StubServer.Req r, String uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object g : s.table("chatGroups").values()) {
            if (member(StubServer.asMap(g), uid) == null) l.add(view(StubServer.asMap(g), uid));
        }
        String city = r.param("addrCity");
        l.sort(Comparator.comparingInt((Map<String, Object> v) -> {
            Object b = v.get("bmsBusiness");
            return b != null && city != null && city.equals(StubServer.asMap(b).get("addrCity")) ? 0 : 1;
        }));
        return StubServer.ok(l);
    }

    private Map<String, Object> detail(StubServer.Req r, String uid) {
        Map<String, Object> g = group(r.param("id"));
        return g == null ? StubServer.fail("01", "群聊不存在") : StubServer.ok(view(g, uid));
    }

    /** Joins the group of the business; a user already in it stays as they are. */
    private Map<String, Object> join(StubServer.Req r, String uid) throws Exception {
        for (Object o : s.table("chatGroups").values()) {
            Map<String, Object> g = StubServer.asMap(o);
            if (num(g.get("businessId")) != num(r.param("businessId"))) continue;
            if (member(g, uid) == null) {
                Map<String, Object> u = s.user(uid);
                memberList(g).add(GroupBuyRoutes.map("id", num(g.get("id")) * 1000 + num(uid) % 1000, "userId", num(uid),
                        "businessId", g.get("businessId"), "chatId", g.get("id"), "roleId", 1, "isManager", 0, "isTop", 0,
                        "nameInGroupChat", u == null ? "觅友" + uid : u.get("nickname"),
                        "headImg", u == null ? "" : u.get("headImg"), "isStartRemind", 1, "newTime", System.currentTimeMillis()));
                jmessage(g, uid, true);
            }
            return StubServer.ok(null);
        }
        return StubServer.fail("01", "该商家暂无群聊");
    }

    private Map<String, Object> members(StubServer.Req r, String uid) {
        Map<String, Object> g = group(r.param("id"));
        if (g == null) return StubServer.fail("01", "群聊不存在");
        int size = r.param("pageSize") == null ? 200 : (int) num(r.param("pageSize"));
        int page = Math.max(1, (int) num(r.param("pageNum")));
        List<Map<String, Object>> l = memberList(g);
        return StubServer.ok(new ArrayList<>(l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size))));
    }

    /** The asking user's membership of the group named by `key`, or null. */
    private Map<String, Object> myMembership(StubServer.Req r, String key, String uid) {
        Map<String, Object> g = group(r.param(key));
        return g == null ? null : member(g, uid);
    }

    private Map<String, Object> rename(StubServer.Req r, String uid) {
        Map<String, Object> m = myMembership(r, "chatId", uid);
        String name = r.param("updateName");
        if (m == null) return StubServer.fail("01", "您不在该群中");
        if (name == null || name.trim().isEmpty()) return StubServer.fail("01", "群昵称不能为空");
        m.put("nameInGroupChat", name.trim());
        return StubServer.ok(null);
    }

    private Map<String, Object> remind(StubServer.Req r, String uid) {
        Map<String, Object> m = myMembership(r, "id", uid);
        if (m == null) return StubServer.fail("01", "您不在该群中");
        m.put("isStartRemind", num(r.param("remindStatus")) == 1 ? 1 : 0);
        return StubServer.ok(null);
    }

    private Map<String, Object> leave(StubServer.Req r, String uid) throws Exception {
        Map<String, Object> g = group(r.param("id"));
        Map<String, Object> m = g == null ? null : member(g, uid);
        if (m == null) return StubServer.fail("01", "您不在该群中");
        memberList(g).remove(m);
        jmessage(g, uid, false);
        return StubServer.ok(null);
    }

    /** JMessage: its stand-in in the app's JVM (cn.jpush.im.android.api.model.ImStore); a server run alone (run.sh) has none. */
    private static Class<?> im() {
        try {
            return Class.forName("cn.jpush.im.android.api.model.ImStore");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The user (JMessage name "sy_" + id) joins or leaves the group's JMessage group (gid) through JMessage's admin API,
     * the group made first with its name and the description the app reads (its image, as the business page links it:
     * "<groupImg>?gid=<id>&sid=<business>") and its members registered.
     */
    private void jmessage(Map<String, Object> g, String uid, boolean join) throws Exception {
        Class<?> im = im();
        if (im == null) return;
        long gid = num(g.get("gid"));
        im.getMethod("createGroup", long.class, String.class, String.class)
                .invoke(null, gid, g.get("groupName"), g.get("groupImg") + "?gid=" + num(g.get("id")) + "&sid=" + num(g.get("businessId")));
        for (Map<String, Object> m : memberList(g)) register(s, m.get("userId"), m);
        List<String> user = java.util.Collections.singletonList("sy_" + uid), none = java.util.Collections.emptyList();
        im.getMethod("updateGroupMembers", long.class, List.class, List.class).invoke(null, gid, join ? user : none, join ? none : user);
    }

    /** Registers the user with JMessage ("sy_" + id) by the nickname and avatar (extra "icon") this server holds for them, or
     *  else (a shop's staff) by their row in a group. */
    static void register(StubServer s, Object id, Map<String, Object> row) throws Exception {
        Map<String, Object> u = s.user(String.valueOf(num(id))), from = u == null ? row : u;
        Class<?> im = im();
        if (im != null) im.getMethod("updateUser", String.class, String.class, Map.class).invoke(null, "sy_" + num(id),
                from.get(u == null ? "nameInGroupChat" : "nickname"), java.util.Collections.singletonMap("icon", from.get("headImg")));
    }

    /** The user's rows in groups take their new avatar, and their new nickname where they still hold the old one. */
    static void profileChanged(StubServer s, String uid, Object oldName, Map<String, Object> u) {
        for (Object g : s.table("chatGroups").values()) {
            Map<String, Object> m = member(StubServer.asMap(g), uid);
            if (m == null) continue;
            m.put("headImg", u.get("headImg"));
            if (java.util.Objects.equals(oldName, m.get("nameInGroupChat"))) m.put("nameInGroupChat", u.get("nickname"));
        }
    }

    /** The group's notices and whether the user had already seen the latest; asking marks it seen. */
    private Map<String, Object> latestNotice(StubServer.Req r, String uid) {
        List<Map<String, Object>> l = noticesOf(r.param("id"));
        int seen = 1;
        if (!l.isEmpty()) {
            Map<String, Object> seenBy = s.table("chatNoticeSeen");
            String key = uid + "_" + num(r.param("id"));
            seen = num(seenBy.get(key)) == num(l.get(0).get("id")) ? 1 : 0;
            seenBy.put(key, num(l.get(0).get("id")));
        }
        return StubServer.ok(GroupBuyRoutes.map("isSeen", seen, "bmsChatAnnouns", l));
    }

    private Map<String, Object> notices(StubServer.Req r, String uid) {
        List<Map<String, Object>> l = noticesOf(r.param("chatId"));
        int size = r.param("pageSize") == null ? 10 : (int) num(r.param("pageSize"));
        int page = Math.max(1, (int) num(r.param("pageNum")));
        return StubServer.ok(new ArrayList<>(l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size))));
    }

    private Map<String, Object> notice(StubServer.Req r, String uid) {
        Object a = s.table("chatAnnouns").get(String.valueOf(num(r.param("id"))));
        return a == null ? StubServer.fail("01", "公告不存在") : StubServer.ok(a);
    }

    /** Only a manager of the notice's group may delete it. */
    private Map<String, Object> deleteNotice(StubServer.Req r, String uid) {
        String id = String.valueOf(num(r.param("id")));
        Object a = s.table("chatAnnouns").get(id);
        if (a == null) return StubServer.fail("01", "公告不存在");
        Map<String, Object> g = group(StubServer.asMap(a).get("chatId"));
        Map<String, Object> m = g == null ? null : member(g, uid);
        if (m == null || num(m.get("isManager")) != 1) return StubServer.fail("01", "没有权限");
        s.table("chatAnnouns").remove(id);
        return StubServer.ok(null);
    }
}
