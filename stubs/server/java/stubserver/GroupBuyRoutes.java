// Stand-in for the app server's group-buy paths: the home config, the deal list with its filters, sorts and paging,
// the areas of the city asked for and business types, a deal's detail, a business's deals, the buyer's coupons, cash-back card and balance,
// the same-deal check and order commit (an order is stored unpaid with its amounts worked out), and the server time.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GroupBuyRoutes {
    private final StubServer s;
    private final DiscoverRoutes discover;

    private GroupBuyRoutes(StubServer s) {
        this.s = s;
        this.discover = new DiscoverRoutes(s);
    }

    static void register(StubServer s, Map<String, StubServer.Handler> routes) {
        GroupBuyRoutes g = new GroupBuyRoutes(s);
        routes.put("/config/getMiniAppConfig", g::config);
        routes.put("/dxGroupBuy/getAllGroupBuy", g::all);
        routes.put("/area/findAllArea", g::areas);
        routes.put("/businessType/getBusinessTypeAndLabel", r -> StubServer.ok(s.state("businessTypes")));
        routes.put("/dxGroupBuy/getGroupBuyDetail", g::detail);
        routes.put("/dxGroupBuy/userGetBusinessGroupBuy", g::ofBusiness);
        routes.put("/v4/userReceCoupon/getMyFullCoupon", g::coupons);
        routes.put("/backCard/getMyBackCard", g::backCard);
        routes.put("/distSys/fxCenter/getUserBalance", g::balance);
        routes.put("/dxOrder/findIsBuySameGroupBuy", g::sameOrder);
        routes.put("/v3/dxOrder/commitOrder", g::commit);
        routes.put("/common/getServerData", r -> StubServer.ok(map("serverTime", System.currentTimeMillis())));
    }

    /** The cash-back card money an order uses (at most what is on the card), taken off the card. */
    static double useCard(StubServer s, String user, StubServer.Req r) {
        Object bc = s.table("backCards").get(user);
        if (bc == null || r.param("backCardId") == null || num(StubServer.asMap(bc).get("id")) != num(r.param("backCardId"))) return 0;
        double card = Math.min(num(r.param("useCardMoney")), num(StubServer.asMap(bc).get("total")));
        StubServer.asMap(bc).put("total", num(StubServer.asMap(bc).get("total")) - card);
        return card;
    }

    /** The distributor balance an order uses (at most the balance), taken off the balance. */
    static double useBalance(StubServer s, String user, StubServer.Req r) {
        Map<String, Object> u = s.user(user);
        if (r.param("useFxMoney") == null || u == null) return 0;
        double fx = Math.min(num(r.param("useFxMoney")), num(u.get("balance")));
        u.put("balance", num(u.get("balance")) - fx);
        return fx;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : o == null || o.toString().isEmpty() ? 0 : Double.parseDouble(o.toString());
    }

    /** A stored deal as the app reads it: with its business and a serialised gallery. */
    private Map<String, Object> deal(Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<>(d);
        Map<String, Object> b = s.business(d.get("businessId"));
        m.put("bmsBusiness", b);
        m.put("businessName", b == null ? "" : b.get("vendorName"));
        return m;
    }

    private List<Map<String, Object>> online() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object d : s.table("groupBuys").values()) {
            if (num(StubServer.asMap(d).get("status")) == 1) l.add(StubServer.asMap(d));
        }
        return l;
    }

    /** The business areas of the city the app sends (its location's, or the one the user chose). */
    private Map<String, Object> areas(StubServer.Req r) {
        List<Object> l = new ArrayList<>();
        for (Object a : (List<?>) s.state("areas")) if (String.valueOf(StubServer.asMap(a).get("addrCity")).equals(r.param("addrCity"))) l.add(a);
        return StubServer.ok(l);
    }

    private Map<String, Object> config(StubServer.Req r) {
        List<Object> near = new ArrayList<>();
        for (Map<String, Object> d : online()) if (near.size() < 3) near.add(deal(d));
        Map<String, Object> regions = map("isShow", 1, "title", "附近好店", "groupbuys", near,
                "serverTime", System.currentTimeMillis(), "count", near.size());
        return StubServer.ok(map("indexBanners", s.state("indexBanners"), "goldConfig", s.state("goldConfig"), "regions", regions));
    }

    private static boolean in(Object list, Object v) {
        if (!(list instanceof List)) return false;
        for (Object o : (List<?>) list) if (num(o) == num(v)) return true;
        return false;
    }

    /** Whether the deal passes the filters the app sends (GroupBuyFilterView, the category, the search text). */
    private boolean passes(Map<String, Object> d, StubServer.Req r) {
        Map<String, Object> b = s.business(d.get("businessId"));
        String index = r.param("index");
        if (index != null && !index.isEmpty() && num(d.get("index")) != num(index)) return false;
        String text = r.param("searchText");
        if (text != null && !text.isEmpty() && !(String.valueOf(d.get("groupName")) + b.get("vendorName")).toLowerCase().contains(text.trim().toLowerCase())) return false;
        if ("1".equals(r.param("isExclusive")) && num(d.get("isExclusive")) != 1) return false;
        if ("1".equals(r.param("isTimeLimit")) && num(d.get("isTimeLimit")) != 1) return false;
        if ("1".equals(r.param("isLessthanFive")) && num(d.get("discountNum")) >= 5) return false;
        String circles = r.param("businessCircles");
        if (circles != null && !circles.isEmpty()) {
            Map<String, Object> c = StubServer.asMap(Json.parse(circles));
            if (c.get("addCity") != null && !c.get("addCity").equals(b.get("addrCity"))) return false;
            if (c.get("cirId") instanceof List && !((List<?>) c.get("cirId")).isEmpty() && !in(c.get("cirId"), b.get("areaId"))) return false;
        }
        String types = r.param("typeAndLabel");
        if (types != null && !types.isEmpty()) {
            for (Object t : (List<?>) Json.parse(types)) {
                Map<String, Object> tl = StubServer.asMap(t);
                if (num(tl.get("typeId")) != num(b.get("typeId"))) return false;
                List<?> labels = (List<?>) tl.get("labelIds");
                if (labels != null && !labels.isEmpty()) {
                    boolean any = false;
                    for (Object l : labels) any |= in(b.get("labelIds"), l);
                    if (!any) return false;
                }
            }
        }
        return true;
    }

    private double distance(Map<String, Object> d, StubServer.Req r) {
        Map<String, Object> b = s.business(d.get("businessId"));
        double dLat = num(b.get("latitude")) - num(r.param("latitude")), dLng = num(b.get("longitude")) - num(r.param("longitude"));
        return dLat * dLat + dLng * dLng;
    }

    private Map<String, Object> page(List<Map<String, Object>> l, StubServer.Req r) {
        int size = r.param("pageSize") == null ? 10 : (int) num(r.param("pageSize"));
        int from = ((r.param("pageNum") == null ? 1 : (int) num(r.param("pageNum"))) - 1) * size;
        List<Object> data = new ArrayList<>();
        boolean located = r.param("latitude") != null && !r.param("latitude").isEmpty();
        for (int i = Math.max(from, 0); i < Math.min(from + size, l.size()); i++) {
            Map<String, Object> d = deal(l.get(i));
            Map<String, Object> b = StubServer.asMap(d.get("bmsBusiness"));
            if (located && b != null) d.put("distance", (int) DiscoverRoutes.metres(num(r.param("latitude")), num(r.param("longitude")), num(b.get("latitude")), num(b.get("longitude"))));
            data.add(d);
        }
        return StubServer.envelope("00", "success", data, map("serverTime", System.currentTimeMillis()));
    }

    /** The one getAllGroupBuy: the tab's list, a category, the filters and a search's group-buy results. */
    private Map<String, Object> all(StubServer.Req r) {
        discover.count(r, DiscoverRoutes.text(r));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> d : online()) if (passes(d, r)) l.add(d);
        String rule = String.valueOf(r.param("sortRule"));
        Comparator<Map<String, Object>> by = null;
        if (r.param("sortRule") == null && r.param("latitude") != null) by = Comparator.comparingDouble(d -> distance(d, r));
        if ("2".equals(rule)) by = Comparator.comparingDouble(d -> -num(d.get("sellNum")));
        if ("3".equals(rule)) by = Comparator.comparingDouble(d -> num(d.get("groupPrice")));
        if ("4".equals(rule)) by = Comparator.comparingDouble(d -> distance(d, r));
        if ("5".equals(rule)) by = Comparator.comparingDouble(d -> -num(d.get("newTime")));
        if ("6".equals(rule)) by = Comparator.comparingDouble(d -> num(d.get("discountNum")));
        if (by != null) l.sort(by);
        return page(l, r);
    }

    private Map<String, Object> detail(StubServer.Req r) {
        Object d = s.table("groupBuys").get(r.param("id"));
        return d == null ? StubServer.fail("40004", "团购不存在") : StubServer.ok(deal(StubServer.asMap(d)));
    }

    private Map<String, Object> ofBusiness(StubServer.Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> d : online()) if (num(d.get("businessId")) == num(r.param("businessId"))) l.add(d);
        return page(l, r);
    }

    /** The user's coupons that can be used now: unused, unexpired, of the business or of any (businessId 0), taking money off
     *  (a dish voucher stays in the card package). */
    static List<Map<String, Object>> coupons(StubServer s, String user, Object businessId) {
        List<Map<String, Object>> l = new ArrayList<>();
        Object mine = s.table("coupons").get(user);
        if (mine != null) for (Object c : (List<?>) mine) {
            Map<String, Object> cm = StubServer.asMap(c);
            if (num(cm.get("status")) == 0 && num(cm.get("expireTime")) >= System.currentTimeMillis() && off(cm) > 0
                    && (num(cm.get("businessId")) == num(businessId) || num(cm.get("businessId")) == 0)) l.add(cm);
        }
        return l;
    }

    /** The coupon an order names (userFullCouponId) when it can be used for the business and the bill reaches its threshold;
     *  it is then used. Null when none is named or it can't be used. */
    static Map<String, Object> useCoupon(StubServer s, String user, StubServer.Req r, Object businessId, double bill) {
        for (Map<String, Object> c : coupons(s, user, businessId)) {
            if (r.param("userFullCouponId") == null || num(c.get("id")) != num(r.param("userFullCouponId"))) continue;
            if (num(c.get("type")) == 1 && num(StubServer.asMap(c.get("bmsFullCoupon")).get("isThhold")) == 1 && bill < rule(c, 0)) return null;
            c.put("status", 1);
            return c;
        }
        return null;
    }

    /** Part i of a 全场券's (type 1) fullRule "X_Y": X the bill it asks for, Y what it takes off. */
    private static double rule(Map<String, Object> c, int i) {
        return num(String.valueOf(StubServer.asMap(c.get("bmsFullCoupon")).get("fullRule")).split("_")[i]);
    }

    /** What a coupon takes off: a 全场券's fullRule second part, a business coupon's amount; nothing without a coupon. */
    static double off(Map<String, Object> c) {
        if (c == null) return 0;
        if (num(c.get("type")) == 1) return rule(c, 1);
        return num(StubServer.asMap(StubServer.asMap(c.get("bmsBusinessCoupon")).get("couponContentDict")).get("amount"));
    }

    private Map<String, Object> coupons(StubServer.Req r) {
        String user = s.userOf(r);
        return user == null ? StubServer.tokenLost() : StubServer.ok(coupons(s, user, r.param("businessId")));
    }

    private Map<String, Object> backCard(StubServer.Req r) {
        String user = s.userOf(r);
        return user == null ? StubServer.tokenLost() : StubServer.ok(s.table("backCards").get(user));
    }

    private Map<String, Object> balance(StubServer.Req r) {
        Map<String, Object> u = s.user(s.userOf(r));
        return u == null ? StubServer.tokenLost() : StubServer.ok(map("balance", num(u.get("balance"))));
    }

    private Map<String, Object> sameOrder(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        List<Object> l = new ArrayList<>();
        for (Object o : s.table("orders").values()) {
            Map<String, Object> om = StubServer.asMap(o);
            if (!user.equals(om.get("userId")) || num(om.get("status")) != 0 || num(om.get("bmsGroupBuyId")) != num(r.param("groupBuyId"))) continue;
            Map<String, Object> m = new LinkedHashMap<>(om);
            m.remove("codes");
            m.put("id", om.get("orderId"));
            m.put("bmsDxGroupBuy", om.get("groupBuy"));
            l.add(m);
        }
        return StubServer.ok(l);
    }

    /** Stores the order unpaid: the deal's price times the quantity, less the coupon, the card money and the balance used. */
    private Map<String, Object> commit(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        Object found = s.table("groupBuys").get(r.param("groupBuyId"));
        if (found == null || num(StubServer.asMap(found).get("status")) != 1) return StubServer.fail("40004", "团购已下架");
        Map<String, Object> d = StubServer.asMap(found);
        int n = (int) num(r.param("groupBuyNum"));
        if (n < 1) return StubServer.fail("40001", "购买数量有误");
        double total = num(d.get("groupPrice")) * n;
        Map<String, Object> coupon = useCoupon(s, user, r, d.get("businessId"), total);
        if (coupon == null && r.param("userFullCouponId") != null) return StubServer.fail("40005", "优惠券不可用");
        double off = off(coupon), card = useCard(s, user, r), fx = useBalance(s, user, r);
        long id = 1000 + s.table("orders").size();
        while (s.table("orders").containsKey(String.valueOf(id))) id++;
        double actual = Math.max(0, Math.round((total - off - card - fx) * 100) / 100.0);
        // each code's share of what is paid (a refund pays it back); the last takes what the cents leave
        double share = Math.floor(actual * 100 / n) / 100;
        List<Object> codes = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            codes.add(map("id", id * 100 + i, "orderId", id, "groupBuyCode", String.format("%d%012d", id, i + 1),
                    "gbuyActualConsum", i < n - 1 ? share : Math.round((actual - share * (n - 1)) * 100) / 100.0, "status", 0, "isRefund", 0));
        }
        long cancel = System.currentTimeMillis() + 15 * 60 * 1000;
        Map<String, Object> o = map("orderId", id, "orderNo", "GB" + System.currentTimeMillis() + id, "orderType", (long) num(r.param("orderType")),
                "userId", user, "status", 0, "payTime", 0, "bmsGroupBuyId", (long) num(d.get("id")), "groupBuyNum", n, "businessId", (long) num(d.get("businessId")),
                "bmsBusinessId", (long) num(d.get("businessId")), "codes", codes,
                "totalConsum", total, "preferentialMoney", off, "useCardMoney", card, "useFxMoney", fx, "bmsUserReceCoupon", coupon,
                "actualConsum", actual,
                "vendorName", s.business(d.get("businessId")).get("vendorName"), "groupBuy", deal(d), "timingCancelTime", cancel);
        o.put("qrCodeText", o.get("orderNo"));
        // nothing left to pay: the order is usable at once, as a paid one
        if (actual == 0) StubServer.paid(o);
        s.table("orders").put(String.valueOf(id), o);
        return StubServer.ok(map("orderId", id, "orderNo", o.get("orderNo"), "timingCancelTime", cancel));
    }
}
