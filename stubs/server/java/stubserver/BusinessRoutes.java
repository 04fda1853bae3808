// Stand-in for the app server's business-page paths (part of stubserver.StubServer): a business's page with its
// videos and paging and its group (chatGroups), error reports and complaints (stored), and the user's footprints (the businesses they checked
// in at, with the sums their poster shows: paid and saved over their paid orders, codes used). Businesses and videos are the state's
// one table of each; a business's videos are those that name it (bmsId).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BusinessRoutes {
    private final StubServer s;

    private BusinessRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s, Map<String, StubServer.Handler> routes) {
        BusinessRoutes b = new BusinessRoutes(s);
        routes.put("/business/getBusinessIndex", b::index);
        routes.put("/business/getBusinessVideo", b::videos);
        routes.put("/reportError/submitError", r -> b.store(r, "errorReports", "business_id", "error_type", "error_content"));
        routes.put("/businessComplain/complain", r -> b.store(r, "complaints", "businessId", "complainType", "remark"));
        routes.put("/userVideoDk/getDkList", b::dkList);
        routes.put("/userVideoDk/getUserAgentShop", b::agentShop);
    }

    private static double num(Object o) {
        return GroupBuyRoutes.num(o);
    }

    /** The business's videos, as the caller sees them. */
    private List<Object> videosOf(Object id, StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Object v : s.table("videos").values()) if (num(StubServer.asMap(v).get("bmsId")) == num(id)) out.add(s.seen(StubServer.asMap(v), s.userOf(r)));
        return out;
    }

    private static List<Object> page(List<Object> l, String num, String size) {
        int n = (int) Math.max(1, num(num)), sz = (int) (size == null ? 10 : num(size));
        int from = (n - 1) * sz;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + sz)));
    }

    private boolean follows(StubServer.Req r, Object id) {
        Map<String, Object> u = s.user(s.userOf(r));
        Object f = u == null ? null : u.get("focus");
        return f instanceof List && ((List<?>) f).contains(String.valueOf((long) num(id)));
    }

    private Map<String, Object> index(StubServer.Req r) {
        Map<String, Object> b = s.business(r.param("business_id"));
        if (b == null) return StubServer.fail("40004", "商家不存在");
        Map<String, Object> out = new LinkedHashMap<>(b);
        out.put("isUserFocus", follows(r, b.get("id")) ? 1 : 0);
        out.put("bmsVideos", page(videosOf(b.get("id"), r), "1", r.param("page_size")));
        // the business's group as chatGroups holds it; the app reads the group's id from the image link's gid
        for (Object o : s.table("chatGroups").values()) {
            Map<String, Object> g = StubServer.asMap(o);
            if (num(g.get("businessId")) == num(b.get("id"))) out.put("bmsDxGroupChat", GroupBuyRoutes.map("groupName", g.get("groupName"),
                    "groupImg", g.get("groupImg") + "?gid=" + (long) num(g.get("id")) + "&sid=" + (long) num(b.get("id"))));
        }
        return StubServer.ok(out);
    }

    private Map<String, Object> videos(StubServer.Req r) {
        if (s.business(r.param("business_id")) == null) return StubServer.fail("40004", "商家不存在");
        return StubServer.ok(page(videosOf(r.param("business_id"), r), r.param("page_num"), r.param("page_size")));
    }

    /** Keeps the report with the reporter and the fields named: a stored business, a kind (required), a text. */
    private Map<String, Object> store(StubServer.Req r, String table, String... fields) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        if (s.business(r.param(fields[0])) == null) return StubServer.fail("40004", "商家不存在");
        if (r.param(fields[1]) == null || r.param(fields[1]).isEmpty()) return StubServer.fail("01", "请选择类型");
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("userId", user);
        for (String f : fields) report.put(f, r.param(f));
        s.table(table).put(String.valueOf(s.table(table).size() + 1), report);
        return StubServer.ok(null);
    }

    /** The businesses the user checked in at (data.json "checkIns": user id → business ids). */
    static List<Map<String, Object>> checkIns(StubServer s, String user) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object ids = s.table("checkIns").get(user);
        if (ids instanceof List) for (Object id : (List<?>) ids) if (s.business(id) != null) out.add(s.business(id));
        return out;
    }

    private Map<String, Object> dkList(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        List<Object> marks = new ArrayList<>();
        Set<Object> cities = new LinkedHashSet<>();
        for (Map<String, Object> b : checkIns(s, user)) {
            marks.add(GroupBuyRoutes.map("latitude", b.get("latitude"), "longitude", b.get("longitude"), "logoUrl", b.get("logoUrl")));
            cities.add(b.get("addrCity"));
        }
        return StubServer.envelope("00", "success", marks,
                GroupBuyRoutes.map("dkNum", marks.size(), "cityNum", cities.size(), "total", spent(user)[0]));
    }

    /** Over the user's paid orders: what they paid, what they saved (each order's total less what was paid), the codes used. */
    private double[] spent(String user) {
        double[] sums = new double[3];
        for (Object v : s.table("orders").values()) {
            Map<String, Object> o = StubServer.asMap(v);
            if (!user.equals(String.valueOf(o.get("userId"))) || num(o.get("payTime")) == 0) continue;
            sums[0] += num(o.get("actualConsum"));
            sums[1] += num(o.get("totalConsum")) - num(o.get("actualConsum"));
            for (Object c : o.get("codes") instanceof List ? (List<?>) o.get("codes") : new ArrayList<>()) sums[2] += num(StubServer.asMap(c).get("status")) == 1 ? 1 : 0;
        }
        for (int i = 0; i < 2; i++) sums[i] = Math.round(sums[i] * 100) / 100.0;
        return sums;
    }

    private Map<String, Object> agentShop(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        Map<String, Object> u = s.user(user);
        Set<Object> cities = new LinkedHashSet<>();
        for (Map<String, Object> b : checkIns(s, user)) cities.add(b.get("addrCity"));
        double[] spent = spent(user);
        Map<String, Object> out = GroupBuyRoutes.map("cityNum", cities.size(), "businessNum", checkIns(s, user).size(),
                "headImg", u.getOrDefault("headImg", ""), "totalConsumption", spent[0],
                "saveMoney", spent[1], "enjoyGroupBuyUseNum", (int) spent[2],
                "overRate", u.getOrDefault("overRate", "0"), "designation", u.getOrDefault("designation", ""),
                "afternoonTeaNum", u.getOrDefault("afternoonTeaNum", 0));
        return StubServer.ok(out);
    }
}
