// Stand-in for the app server's distribution ("sell") centre paths: the distributor's card, the share link,
// balance details by month, withdrawals (refused over the balance), distribution orders and agents.
// A user's role and balance live in its users record; the rest of its distribution data in table "sell".
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SellRoutes {
    private final StubServer s;

    private SellRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s, Map<String, StubServer.Handler> routes) {
        SellRoutes g = new SellRoutes(s);
        routes.put("/distSys/fxCenter/userInfo", g::userInfo);
        routes.put("/distSys/fxCenter/shareLink", g::shareLink);
        routes.put("/distSys/fxCenter/checkDetail", g::checkDetail);
        routes.put("/distSys/fxCenter/useGetMoney", g::withdraw);
        routes.put("/distSys/fxCenter/getOrderList", g::orders);
        routes.put("/distSys/fxCenter/getUserAgency", g::agents);
    }

    /** The distribution record of the user, made (enabled, joined now) when missing. */
    private Map<String, Object> sell(String uid) {
        Object o = s.table("sell").get(uid);
        if (o == null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", 1);
            m.put("isDelete", 0);
            m.put("newTime", System.currentTimeMillis());
            s.table("sell").put(uid, o = m);
        }
        return StubServer.asMap(o);
    }

    private Map<String, Object> userInfo(StubServer.Req r) {
        String uid = s.userOf(r);
        Map<String, Object> u = s.user(uid);
        if (u == null) return StubServer.tokenLost();
        Map<String, Object> m = sell(uid);
        double total = 0, wait = 0;
        for (Object o : AccountRoutes.list(m, "orders")) {
            total += StubServer.num(StubServer.asMap(o).get("alreadyComm"));
            wait += StubServer.num(StubServer.asMap(o).get("waitComm"));
        }
        for (Object o : AccountRoutes.list(m, "details")) {
            Map<String, Object> d = StubServer.asMap(o);
            if (StubServer.num(d.get("type")) == 1) total += StubServer.num(d.get("money"));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fxRole", u.get("fxRole") == null ? 0 : u.get("fxRole"));
        d.put("loginName", u.get("nickname"));
        d.put("totalMoney", total);
        d.put("balance", StubServer.num(u.get("balance")));
        d.put("waitMoney", wait);
        d.put("newTime", m.get("newTime"));
        d.put("status", m.get("status"));
        d.put("isDelete", m.get("isDelete"));
        d.put("invitedName", m.get("invitedName") == null ? "" : m.get("invitedName"));
        d.put("codeUrl", "https://images.example/sell/code_" + uid + ".png");
        d.put("headImg", u.get("headImg") == null ? "" : u.get("headImg"));
        return StubServer.ok(d);
    }

    private Map<String, Object> shareLink(StubServer.Req r) {
        if (s.userOf(r) == null) return StubServer.tokenLost();
        return StubServer.ok(GroupBuyRoutes.map("title", "邀请你一起做觅东东分销员", "imgUrl",
                "https://images.example/sell/share.png", "page", "/pages/my/DistributionShareLogin"));
    }

    /** The month's balance details (newest first), with the balance and the month's income and expenditure. */
    private Map<String, Object> checkDetail(StubServer.Req r) {
        String uid = s.userOf(r);
        Map<String, Object> u = s.user(uid);
        if (u == null) return StubServer.tokenLost();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(r.param("searchTime") == null ? System.currentTimeMillis() : Long.parseLong(r.param("searchTime")));
        int month = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
        List<Object> out = new ArrayList<>();
        double income = 0, expenditure = 0;
        for (Object o : AccountRoutes.list(sell(uid), "details")) {
            Map<String, Object> d = StubServer.asMap(o);
            c.setTimeInMillis((long) StubServer.num(d.get("newTime")));
            if (c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) != month) continue;
            out.add(0, d);
            if (StubServer.num(d.get("status")) == 0) income += StubServer.num(d.get("money"));
            else expenditure += StubServer.num(d.get("money"));
        }
        return page(r, out, GroupBuyRoutes.map("balance", StubServer.num(u.get("balance")), "income", income,
                "expenditure", expenditure));
    }

    /** A withdrawal of txMoney: refused when empty, not positive or over the balance; else it lowers the balance and is listed. */
    private Map<String, Object> withdraw(StubServer.Req r) {
        String uid = s.userOf(r);
        Map<String, Object> u = s.user(uid);
        if (u == null) return StubServer.tokenLost();
        double money = StubServer.num(r.param("txMoney"));
        double balance = StubServer.num(u.get("balance"));
        if (money <= 0) return StubServer.fail("40001", "请输入提现金额");
        if (money > balance + 1e-9) return StubServer.fail("40002", "提现金额超过可提现余额");
        u.put("balance", Math.round((balance - money) * 100) / 100.0);
        AccountRoutes.list(sell(uid), "details").add(GroupBuyRoutes.map("type", 3, "status", 1, "money", money,
                "newTime", System.currentTimeMillis()));
        return StubServer.ok("提现申请已提交，预计1-3个工作日到账");
    }

    /** orderType 0 all, 1 the user's own (type 0), 2 its agents' (type > 0); searchStr matches the order number or the deal. */
    private Map<String, Object> orders(StubServer.Req r) {
        String uid = s.userOf(r);
        if (uid == null) return StubServer.tokenLost();
        String type = r.param("orderType") == null ? "0" : r.param("orderType");
        String q = r.param("searchStr") == null ? "" : r.param("searchStr").trim();
        List<Object> out = new ArrayList<>();
        for (Object o : AccountRoutes.list(sell(uid), "orders")) {
            Map<String, Object> d = StubServer.asMap(o);
            boolean own = StubServer.num(d.get("type")) == 0;
            if ("1".equals(type) && !own || "2".equals(type) && own) continue;
            if (!q.isEmpty() && !String.valueOf(d.get("orderNo")).contains(q) && !String.valueOf(d.get("groupName")).contains(q)) continue;
            out.add(d);
        }
        return page(r, out, null);
    }

    private Map<String, Object> agents(StubServer.Req r) {
        String uid = s.userOf(r);
        if (uid == null) return StubServer.tokenLost();
        List<Object> all = AccountRoutes.list(sell(uid), "agents");
        return page(r, all, GroupBuyRoutes.map("totalNum", all.size()));
    }

    /** One page (pageNum from 1, pageSize) of the list. */
    private static Map<String, Object> page(StubServer.Req r, List<Object> all, Object userData) {
        int num = r.param("pageNum") == null ? 1 : Integer.parseInt(r.param("pageNum"));
        int size = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
        int from = Math.min(all.size(), (num - 1) * size);
        return StubServer.envelope("00", "success", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), userData);
    }
}
