// Stand-in for the app server's notice paths: the message centre's latest notice of each kind, one kind's notices
// page by page, a business's group messages (read when listed), entering a marketing activity,
// reporting a message, and whether an order still exists. Notices follow the state: interaction
// notices from the likes and comments on the user's videos and the replies to their comments, consumption notices
// from their paid orders, used codes and refunds, promotion notices from the group messages of data.json
// ("groupMessages", by business id); system notices are seeded per user in data.json ("notices").
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NoticeRoutes {
    private final StubServer s;

    private NoticeRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s, Map<String, StubServer.Handler> routes) {
        NoticeRoutes n = new NoticeRoutes(s);
        routes.put("/dxNews/getUserNews", n::latest);
        routes.put("/dxNews/getUserNewsByType", n::byType);
        routes.put("/businessGroupMessage/getUserGroupMessage", n::groupMessages);
        routes.put("/marketing/userEnterMarketing", r -> s.userOf(r) == null ? StubServer.tokenLost()
                : StubServer.ok(GroupBuyRoutes.map("loginId", "U" + s.userOf(r))));
        routes.put("/groupMessageReport/reportGroupMessage", n::report);
        routes.put("/v3/dxOrder/checkOrderIsExist", n::orderExists);
    }

    /** The newest notice of each kind the user has. */
    private Map<String, Object> latest(StubServer.Req r) {
        String uid = s.userOf(r);
        if (uid == null) return StubServer.tokenLost();
        List<Object> out = new ArrayList<>();
        for (int type = 0; type <= 3; type++) {
            List<Map<String, Object>> l = notices(uid, type);
            if (!l.isEmpty()) out.add(l.get(0));
        }
        return StubServer.ok(out);
    }

    private Map<String, Object> byType(StubServer.Req r) {
        String uid = s.userOf(r);
        if (uid == null) return StubServer.tokenLost();
        List<Map<String, Object>> all = notices(uid, (int) StubServer.num(r.param("news_type")));
        int size = Math.max(1, (int) StubServer.num(r.param("page_size")));
        int from = Math.min(all.size(), (Math.max(1, (int) StubServer.num(r.param("page_num"))) - 1) * size);
        return StubServer.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** The user's notices of one parentType (0 system, 1 interaction, 2 consumption, 3 promotion), newest first. */
    private List<Map<String, Object>> notices(String uid, int type) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (type == 0) {
            Object seeded = s.table("notices").get(uid);
            if (seeded instanceof List) for (Object o : (List<?>) seeded) l.add(new LinkedHashMap<>(StubServer.asMap(o)));
        } else if (type == 1) {
            interactions(uid, l);
        } else if (type == 2) {
            consumption(uid, l);
        } else if (type == 3) {
            promotions(uid, l);
        }
        for (Map<String, Object> n : l) {
            n.put("parentType", type);
            n.putIfAbsent("newTime", n.get("updateTime"));
        }
        l.sort(Comparator.comparingDouble(n -> -StubServer.num(n.get("updateTime"))));
        return l;
    }

    private static Map<String, Object> notice(long id, int childType, Object time) {
        return GroupBuyRoutes.map("id", id, "childType", childType, "updateTime", time);
    }

    private String nickname(Object userId) {
        Map<String, Object> u = s.user(String.valueOf(userId));
        return u == null ? String.valueOf(userId) : String.valueOf(u.get("nickname"));
    }

    /** Likes and comments by others on the user's videos; replies by others to the user's comments. */
    private void interactions(String uid, List<Map<String, Object>> out) {
        long now = System.currentTimeMillis();
        for (Object o : s.table("videos").values()) {
            Map<String, Object> v = StubServer.asMap(o);
            Object vid = v.get("id");
            boolean mine = uid.equals(String.valueOf(v.get("releaseId")));
            List<Object> likers = new ArrayList<>();
            for (Map.Entry<String, Object> e : s.table("likes").entrySet()) {
                if (mine && !e.getKey().equals(uid) && ((List<?>) e.getValue()).contains(String.valueOf(vid))) {
                    likers.add(GroupBuyRoutes.map("loginName", nickname(e.getKey())));
                }
            }
            if (!likers.isEmpty()) {
                Map<String, Object> n = notice(100000 + (long) StubServer.num(vid), 1, now);
                n.put("userList", likers);
                n.put("userLikeNum", likers.size());
                out.add(video(n, v));
            }
            Object comments = s.table("comments").get(String.valueOf(vid));
            for (Object c : comments instanceof List ? (List<?>) comments : new ArrayList<>()) {
                Map<String, Object> cm = StubServer.asMap(c);
                if (mine && !uid.equals(String.valueOf(cm.get("bmsUserId")))) {
                    Map<String, Object> n = notice(200000 + (long) StubServer.num(cm.get("id")), 2, cm.get("newTime"));
                    n.put("titile", cm.get("nickName"));
                    n.put("bmsCommentId", cm.get("id"));
                    out.add(video(n, v));
                }
                if (!uid.equals(String.valueOf(cm.get("bmsUserId")))) continue;
                for (Object a : (List<?>) cm.get("bmsDxAnswerList")) {
                    Map<String, Object> am = StubServer.asMap(a);
                    if (uid.equals(String.valueOf(am.get("bmsUserId")))) continue;
                    Map<String, Object> n = notice(300000 + (long) StubServer.num(am.get("id")), 3, am.get("newTime"));
                    n.put("titile", am.get("nickName"));
                    n.put("bmsCommentId", cm.get("id"));
                    n.put("bmsAnswerId", am.get("id"));
                    out.add(video(n, v));
                }
            }
        }
    }

    private static Map<String, Object> video(Map<String, Object> n, Map<String, Object> v) {
        n.put("bmsVideoId", v.get("id"));
        n.put("videoImg", v.get("cloudFileSnapshot10Url"));
        n.put("videoName", v.get("videoDescribe"));
        return n;
    }

    /** For each paid order of the user but a life order (5): its payment (a group-buy: its purchase), its used codes and its refunds. */
    private void consumption(String uid, List<Map<String, Object>> out) {
        for (Object o : s.table("orders").values()) {
            Map<String, Object> order = StubServer.asMap(o);
            if (!uid.equals(String.valueOf(order.get("userId"))) || StubServer.num(order.get("payTime")) == 0 || StubServer.num(order.get("orderType")) == 5) continue;
            long orderId = (long) StubServer.num(order.get("orderId"));
            Object groupName = order.get("groupBuy") == null ? null : StubServer.asMap(order.get("groupBuy")).get("groupName");
            List<?> codes = order.get("codes") == null ? new ArrayList<>() : (List<?>) order.get("codes");
            boolean groupBuy = StubServer.num(order.get("orderType")) == 3;
            Map<String, Object> paid = notice(orderId, groupBuy ? 2 : 1, order.get("payTime"));
            paid.put("bmsOrderId", orderId);
            paid.put("titile", order.get("vendorName"));
            paid.put("content", groupBuy ? Json.write(GroupBuyRoutes.map("groupBuyNum", codes.size(), "groupName", groupName))
                    : String.format("%.2f", StubServer.num(order.get("actualConsum"))));
            out.add(paid);
            List<Object> used = new ArrayList<>();
            for (Object c : codes) if (StubServer.num(StubServer.asMap(c).get("status")) == 1) used.add(StubServer.asMap(c).get("id"));
            if (!used.isEmpty()) {
                Map<String, Object> n = notice(orderId * 10 + 3, 3, order.get("payTime"));
                n.put("bmsOrderId", orderId);
                n.put("bmsGroupBuyUseId", used.get(0));
                n.put("content", Json.write(GroupBuyRoutes.map("useNum", used.size(), "groupName", groupName)));
                out.add(n);
            }
            for (Map.Entry<String, Object> e : s.table("refunds").entrySet()) {
                Map<String, Object> refund = StubServer.asMap(e.getValue());
                if (StubServer.num(refund.get("orderId")) != orderId) continue;
                Map<String, Object> n = notice(Long.parseLong(e.getKey()), 4, refund.get("commitTime"));
                n.put("bmsOrderId", orderId);
                n.put("bmsGroupBuyUseId", Long.parseLong(e.getKey()));
                n.put("status", refund.get("refundStatus"));
                n.put("content", Json.write(GroupBuyRoutes.map("refundNum", 1, "groupName", groupName,
                        "refundTotal", String.format("%.2f", StubServer.num(refund.get("refundMoney"))))));
                out.add(n);
            }
        }
    }

    /** One notice per business with group messages: its newest message and how many the user hasn't listed yet. */
    private void promotions(String uid, List<Map<String, Object>> out) {
        for (Map.Entry<String, Object> e : s.table("groupMessages").entrySet()) {
            List<?> messages = (List<?>) e.getValue();
            Map<String, Object> b = StubServer.asMap(s.table("businesses").get(e.getKey()));
            if (messages.isEmpty() || b == null) continue;
            Map<String, Object> last = StubServer.asMap(messages.get(messages.size() - 1));
            int unread = 0;
            for (Object m : messages) if (!read(uid).contains(StubServer.asMap(m).get("id"))) unread++;
            Map<String, Object> n = notice(Long.parseLong(e.getKey()), 1, last.get("new_time"));
            n.put("bmsBusinessId", Long.parseLong(e.getKey()));
            n.put("titile", b.get("vendorName"));
            n.put("businessImg", b.get("logoUrl"));
            n.put("isNoRead", unread);
            n.put("content", last.containsKey("activityId")
                    ? Json.write(GroupBuyRoutes.map("activityId", last.get("activityId"), "content", last.get("content"))) : last.get("content"));
            out.add(n);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Object> read(String uid) {
        return (List<Object>) s.table("readGroupMessages").computeIfAbsent(uid, k -> new ArrayList<Object>());
    }

    /** One page of a business's messages, newest first, with the business; the page's messages become read. */
    private Map<String, Object> groupMessages(StubServer.Req r) {
        String uid = s.userOf(r);
        if (uid == null) return StubServer.tokenLost();
        Object b = s.table("businesses").get(r.param("business_id"));
        Object all = s.table("groupMessages").get(r.param("business_id"));
        if (b == null || !(all instanceof List)) return StubServer.fail("01", "商家不存在");
        List<Object> messages = new ArrayList<>((List<?>) all);
        java.util.Collections.reverse(messages);
        int size = Math.max(1, (int) StubServer.num(r.param("page_size")));
        int from = Math.min(messages.size(), (Math.max(1, (int) StubServer.num(r.param("page_num"))) - 1) * size);
        List<Object> page = new ArrayList<>(messages.subList(from, Math.min(messages.size(), from + size)));
        for (Object m : page) if (!read(uid).contains(StubServer.asMap(m).get("id"))) read(uid).add(StubServer.asMap(m).get("id"));
        return StubServer.ok(GroupBuyRoutes.map("business", b, "messageData", page));
    }

    /** Takes a coupon a group message carries (mesType 3, the coupon as its content), once per user. */
    @SuppressWarnings("unchecked")

    private Map<String, Object> report(StubServer.Req r) {
        String uid = s.userOf(r);
        if (uid == null) return StubServer.tokenLost();
        boolean found = false;
        for (Object l : s.table("groupMessages").values()) {
            for (Object m : (List<?>) l) found |= String.valueOf(StubServer.asMap(m).get("id")).equals(r.param("group_message_id"));
        }
        if (!found || r.param("report_type") == null) return StubServer.fail("01", "举报信息不完整");
        Map<String, Object> report = new LinkedHashMap<>(r.params);
        report.put("userId", uid);
        s.table("groupMessageReports").put(String.valueOf(s.table("groupMessageReports").size() + 1), report);
        return StubServer.envelope("00", "举报成功", null, null);
    }

    /** The order is the caller's and not deleted. */
    private Map<String, Object> orderExists(StubServer.Req r) {
        Map<String, Object> o = s.myOrder(r);
        if (o == null && s.userOf(r) == null) return StubServer.tokenLost();
        return o == null || StubServer.num(o.get("deleted")) == 1 ? StubServer.fail("10", "订单已删除") : StubServer.ok(null);
    }
}
