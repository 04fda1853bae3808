// Stand-in for the app server's pay and card-package paths: a store's discount coupons, online and coupon pay orders
// (commitOrder types 1 and 2; other types go on to the group-buy handler), an order's display rows, the card package
// (group-buy vouchers, claimed coupons, used or expired ones) and a business's coupons to claim.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayRoutes {
    private final StubServer s;

    private PayRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s, Map<String, StubServer.Handler> routes) {
        PayRoutes p = new PayRoutes(s);
        StubServer.Handler groupBuy = routes.get("/v3/dxOrder/commitOrder");
        routes.put("/v3/dxOrder/commitOrder", r -> "1".equals(r.param("orderType")) || "2".equals(r.param("orderType")) ? p.commit(r) : groupBuy.handle(r));
        routes.put("/dxCoupon/userGetBusinessCoupon", p::storeCoupons);
        routes.put("/dxOrder/getNewsOrderDisplay", p::display);
        routes.put("/dxGroupBuyUse/userGetGroupBuyUse", p::vouchers);
        routes.put("/v4/userReceCoupon/userGetCoupon", r -> p.claimed(r, false));
        routes.put("/v4/userReceCoupon/userGetOverExpireCoupon", r -> p.claimed(r, true));
        routes.put("/businessCoupon/userGetBusinessCoupon", p::businessCoupons);
        routes.put("/businessCoupon/userReceiveBusinessCoupon", p::claim);
    }

    private static double num(Object o) {
        return StubServer.num(o);
    }

    private List<Object> list(String table, Object key) {
        Object l = s.table(table).get(String.valueOf(key));
        @SuppressWarnings("unchecked")
        List<Object> got = l instanceof List ? (List<Object>) l : new ArrayList<>();
        return got;
    }

    /** A store's discount coupons ("买单" offers); online pay is open when the business says so. */
    private Map<String, Object> storeCoupons(StubServer.Req r) {
        Map<String, Object> b = StubServer.asMap(s.table("businesses").get(r.param("business_id")));
        if (b == null) return StubServer.fail("10", "商家不存在");
        int size = (int) num(r.param("page_size")), page = (int) num(r.param("page_num"));
        List<Object> all = list("storeCoupons", r.param("business_id"));
        List<Object> rows = new ArrayList<>();
        for (Object c : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            Map<String, Object> m = new LinkedHashMap<>(StubServer.asMap(c));
            m.putIfAbsent("bmsBusiness", b);
            rows.add(m);
        }
        return StubServer.envelope("00", "success", rows, GroupBuyRoutes.map("onLineIsUse", (int) num(b.getOrDefault("isOpenCoupon", 1))));
    }

    /**
     * Online pay (1): the amount less the user's chosen coupon, the cash-back card money and the balance.
     * Coupon pay (2): the store coupon's discount (payContent, in tenths) on the amount outside noJoinConsum, then the same.
     * Stored unpaid; an order nothing is left to pay for is paid at once.
     */
    private Map<String, Object> commit(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        Map<String, Object> b = StubServer.asMap(s.table("businesses").get(r.param("businessId")));
        double total = num(r.param("totalConsum")), noJoin = Math.min(total, num(r.param("noJoinConsum")));
        if (b == null || total <= 0) return StubServer.fail("10", "订单信息有误");
        double pay = total;
        Map<String, Object> storeCoupon = null;
        if ("2".equals(r.param("orderType"))) {
            for (Object c : list("storeCoupons", r.param("businessId"))) {
                if (num(StubServer.asMap(c).get("id")) == num(r.param("couponId"))) storeCoupon = StubServer.asMap(c);
            }
            if (storeCoupon == null) return StubServer.fail("10", "优惠已下架");
            pay = (total - noJoin) * num(storeCoupon.get("payContent")) / 10 + noJoin;
        }
        Map<String, Object> full = GroupBuyRoutes.useCoupon(s, user, r, b.get("id"), pay);
        if (full == null && r.param("userFullCouponId") != null) return StubServer.fail("10", "优惠券不可用");
        pay = Math.max(0, pay - GroupBuyRoutes.off(full));
        double card = 0, fx = 0;
        Map<String, Object> bc = StubServer.asMap(s.table("backCards").get(user));
        if (bc != null && r.param("backCardId") != null && num(bc.get("id")) == num(r.param("backCardId"))) {
            card = Math.min(Math.min(num(r.param("useCardMoney")), num(bc.get("total"))), Math.max(0, pay));
            bc.put("total", num(bc.get("total")) - card);
        }
        Map<String, Object> u = s.user(user);
        if (r.param("useFxMoney") != null && u != null) {
            fx = Math.min(Math.min(num(r.param("useFxMoney")), num(u.get("balance"))), Math.max(0, pay - card));
            u.put("balance", num(u.get("balance")) - fx);
        }
        long id = 1000 + s.table("orders").size();
        while (s.table("orders").containsKey(String.valueOf(id))) id++;
        double actual = Math.max(0, Math.round((pay - card - fx) * 100) / 100.0);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", id);
        o.put("userId", user);
        o.put("orderType", (int) num(r.param("orderType")));
        o.put("orderNo", "DX" + System.currentTimeMillis() + id);
        o.put("businessId", num(b.get("id")));
        o.put("vendorName", b.get("vendorName"));
        o.put("status", 0);
        o.put("payTime", 0);
        o.put("totalConsum", total);
        o.put("noJoinConsum", noJoin);
        o.put("useCardMoney", card);
        o.put("useFxMoney", fx);
        o.put("actualConsum", actual);
        o.put("qrCodeText", o.get("orderNo"));
        o.put("timingCancelTime", System.currentTimeMillis() + 15 * 60 * 1000);
        o.put("bmsDxCoupon", storeCoupon);
        o.put("bmsUserReceCoupon", full);
        o.put("codes", new ArrayList<>());
        if (actual == 0) StubServer.paid(o);
        s.table("orders").put(String.valueOf(id), o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", id);
        data.put("orderNo", o.get("orderNo"));
        data.put("timingCancelTime", o.get("timingCancelTime"));
        return StubServer.ok(data);
    }

    /** An order as its detail screen shows it: the order with its business, coupon and deal, and the payer's name. */
    private Map<String, Object> display(StubServer.Req r) {
        Map<String, Object> o = s.myOrder(r);
        if (o == null) return s.userOf(r) == null ? StubServer.tokenLost() : StubServer.fail("10", "订单不存在");
        Map<String, Object> order = new LinkedHashMap<>(o);
        order.remove("codes");
        order.put("id", o.get("orderId"));
        order.put("bmsBusiness", GroupBuyRoutes.map("id", o.get("businessId"), "vendorName", o.get("vendorName")));
        order.put("bmsDxGroupBuy", o.get("groupBuy"));
        order.put("loginName", s.user(s.userOf(r)).get("nickname"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bmsDxOrder", order);
        for (Object c : (List<?>) o.get("codes")) {
            Map<String, Object> code = StubServer.asMap(c);
            if (num(code.get("id")) == num(r.param("groupBuyUseId"))) {
                data.put("useTime", code.get("useTime"));
                data.put("useWay", code.get("useWay"));
            }
        }
        return StubServer.ok(data);
    }

    /** The caller's paid group-buy orders that still hold unused, unrefunded codes. */
    private Map<String, Object> vouchers(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        List<Object> l = new ArrayList<>();
        for (Object v : s.table("orders").values()) {
            Map<String, Object> o = StubServer.asMap(v);
            if (!user.equals(String.valueOf(o.get("userId"))) || o.get("deleted") != null || num(o.get("status")) != 2 || o.get("groupBuy") == null) continue;
            List<Object> unused = StubServer.unusedCodes(o);
            if (unused.isEmpty()) continue;
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", o.get("orderId"));
            card.put("orderId", o.get("orderId"));
            card.put("orderNo", o.get("orderNo"));
            card.put("payTime", o.get("payTime"));
            card.put("actualConsum", o.get("actualConsum"));
            Map<String, Object> deal = new LinkedHashMap<>(StubServer.asMap(o.get("groupBuy")));
            deal.put("businessName", o.get("vendorName"));
            deal.put("businessId", o.get("businessId"));
            deal.putIfAbsent("bmsBusiness", GroupBuyRoutes.map("id", o.get("businessId"), "vendorName", o.get("vendorName"),
                    "logoUrl", "https://images.example/b/" + o.get("businessId") + ".png"));
            card.put("bmsDxGroupBuy", deal);
            card.put("bmsDxGroupBuyUse", unused);
            l.add(card);
        }
        return StubServer.ok(l);
    }

    /** The caller's claimed coupons: unused and unexpired ones, or (expired) the used (type 1) or expired (type 2) ones. */
    private Map<String, Object> claimed(StubServer.Req r, boolean expired) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        long now = System.currentTimeMillis();
        List<Object> l = new ArrayList<>();
        for (Object c : list("coupons", user)) {
            Map<String, Object> cm = StubServer.asMap(c);
            boolean used = num(cm.get("status")) == 1, gone = num(cm.get("expireTime")) < now;
            boolean in = !expired ? !used && !gone : "1".equals(r.param("type")) ? used : !used && gone;
            if (!in) continue;
            Map<String, Object> out = new LinkedHashMap<>(cm);
            if (cm.get("bmsBusinessCoupon") != null) {
                Map<String, Object> bc = withContent(StubServer.asMap(cm.get("bmsBusinessCoupon")));
                bc.putIfAbsent("bmsBusiness", s.business(cm.get("businessId")));
                out.put("bmsBusinessCoupon", bc);
            }
            l.add(out);
        }
        int size = r.param("pageSize") == null ? l.size() : (int) num(r.param("pageSize"));
        int page = r.param("pageNum") == null ? 1 : (int) num(r.param("pageNum"));
        return StubServer.ok(l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size)));
    }

    /** A business coupon as the app reads it: its content as a dictionary and as the JSON text BmsCoupon parses. */
    private static Map<String, Object> withContent(Map<String, Object> bc) {
        Map<String, Object> m = new LinkedHashMap<>(bc);
        if (m.get("couponContentDict") != null) m.putIfAbsent("couponContent", Json.write(m.get("couponContentDict")));
        return m;
    }

    /** The coupons a business offers, each receivable (userHavingRece 1) until the caller has claimed it. */
    private Map<String, Object> businessCoupons(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        List<Object> l = new ArrayList<>();
        for (Object c : list("businessCoupons", r.param("businessId"))) {
            Map<String, Object> cm = withContent(StubServer.asMap(c));
            cm.put("userHavingRece", 1);
            for (Object m : list("coupons", user)) {
                if (num(StubServer.asMap(m).get("businessCouponId")) == num(cm.get("id"))) cm.put("userHavingRece", 0);
            }
            l.add(cm);
        }
        return StubServer.ok(l);
    }

    /** Claims a business's coupon once: it joins the caller's coupons, unused, for its valid days. */
    private Map<String, Object> claim(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        for (Object bo : s.table("businessCoupons").values()) {
            for (Object c : (List<?>) bo) {
                Map<String, Object> bc = StubServer.asMap(c);
                if (num(bc.get("id")) != num(r.param("businessCouponId"))) continue;
                List<Object> mine = list("coupons", user);
                for (Object m : mine) {
                    if (num(StubServer.asMap(m).get("businessCouponId")) == num(bc.get("id"))) return StubServer.fail("10", "已领取");
                }
                Map<String, Object> got = new LinkedHashMap<>();
                got.put("id", 800 + mine.size() + (long) num(bc.get("id")) * 10);
                got.put("type", 2);
                got.put("userId", num(user));
                got.put("businessId", bc.get("businessId"));
                got.put("businessCouponId", bc.get("id"));
                got.put("status", 0);
                got.put("newTime", System.currentTimeMillis());
                got.put("expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
                got.put("receChannel", r.param("receChannel"));
                got.put("bmsBusinessCoupon", bc);
                mine.add(got);
                s.table("coupons").put(user, mine);
                return StubServer.ok(null);
            }
        }
        return StubServer.fail("10", "优惠券不存在");
    }
}
