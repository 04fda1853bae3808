// Stand-in for the app server's local-life paths: the goods list and a product's detail and goods, a life order's
// commit (orderType 5: delivery or pick-up, its goods, delivery details and amounts, a coupon's off, stored unpaid, or paid
// when nothing is left to pay), its detail, confirming receipt (a shipped order is finished) and its delivery's track.
// The other order types keep the commit and detail handlers registered before this one.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LifeRoutes {
    private final StubServer s;

    private LifeRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s, Map<String, StubServer.Handler> routes) {
        LifeRoutes l = new LifeRoutes(s);
        routes.put("/life/v2/getLifeList", l::goodsPage);
        routes.put("/life/getLifeList", l::lifePage);
        routes.put("/life/productDetail", r -> l.life(r) == null ? StubServer.fail("10", "商品不存在") : StubServer.ok(l.bean(l.life(r))));
        routes.put("/life/getLifeGoodsList", l::goods);
        routes.put("/life/cofirmGoods", l::confirm);
        routes.put("/life/getLogisticsInfo", l::logistics);
        StubServer.Handler commit = routes.get("/v3/dxOrder/commitOrder");
        routes.put("/v3/dxOrder/commitOrder", r -> "5".equals(r.param("orderType")) ? l.commit(r) : commit.handle(r));
        StubServer.Handler detail = routes.get("/dxOrder/orderDetail");
        routes.put("/dxOrder/orderDetail", r -> l.isLife(s.myOrder(r)) ? l.detail(s.myOrder(r)) : detail.handle(r));
    }

    private static double num(Object o) {
        return GroupBuyRoutes.num(o);
    }

    private Map<String, Object> life(StubServer.Req r) {
        Object v = s.table("lifes").get(String.valueOf((long) num(r.param("lifeId"))));
        return v == null ? null : StubServer.asMap(v);
    }

    /** A product as LifeBean reads it (its goods apart), with its lowest price and its business's name. */
    private Map<String, Object> bean(Map<String, Object> life) {
        Map<String, Object> m = new java.util.LinkedHashMap<>(life);
        List<?> goods = (List<?>) m.remove("goods");
        double min = Double.MAX_VALUE;
        for (Object g : goods) min = Math.min(min, num(StubServer.asMap(g).get("goodsPrice")));
        m.put("minMoney", goods.isEmpty() ? 0 : min);
        m.put("productCount", goods.size());
        Map<String, Object> b = s.business(life.get("businessId"));
        m.put("businessName", b == null ? "" : b.get("vendorName"));
        return m;
    }

    private List<Object> page(StubServer.Req r, List<Object> all) {
        int size = (int) num(r.param("page_size") == null ? "10" : r.param("page_size"));
        int page = (int) num(r.param("page_num") == null ? "1" : r.param("page_num"));
        return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    /** The goods grid: one entry per product that can be bought, with the total count in userData. */
    private Map<String, Object> goodsPage(StubServer.Req r) {
        List<Object> all = new ArrayList<>();
        for (Object v : s.table("lifes").values()) {
            Map<String, Object> b = bean(StubServer.asMap(v));
            if (num(b.get("isCanbuy")) != 1) continue;
            List<?> imgs = (List<?>) Json.parse(String.valueOf(b.get("sources")));
            all.add(GroupBuyRoutes.map("id", b.get("id"), "productBrief", b.get("productBrief"), "minMoney", b.get("minMoney"),
                    "imgUrl", imgs.isEmpty() ? "" : imgs.get(0)));
        }
        return StubServer.envelope("00", "success", page(r, all), GroupBuyRoutes.map("count", all.size()));
    }

    private Map<String, Object> lifePage(StubServer.Req r) {
        List<Object> all = new ArrayList<>();
        for (Object v : s.table("lifes").values()) all.add(bean(StubServer.asMap(v)));
        return StubServer.ok(page(r, all));
    }

    private Map<String, Object> goods(StubServer.Req r) {
        Map<String, Object> life = life(r);
        if (life == null) return StubServer.fail("10", "商品不存在");
        return StubServer.ok(GroupBuyRoutes.map("bmsLocalLife", bean(life), "goodsList", life.get("goods")));
    }

    private boolean isLife(Map<String, Object> o) {
        return o != null && num(o.get("orderType")) == 5;
    }

    /** Stores an unpaid life order from the chosen goods (paid at once when nothing is left to pay); isCanrevisionPrice 1 means
     *  the merchant revises the price first. */
    private Map<String, Object> commit(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        Map<String, Object> life = life(r);
        if (life == null || num(life.get("isCanbuy")) != 1) return StubServer.fail("40004", "商品已下架");
        boolean take = "1".equals(r.param("isTake"));
        if (take && num(life.get("isCantake")) != 1) return StubServer.fail("40002", "该商品不支持到店自取");
        Map<String, Object> address = r.param("userInfo") == null ? null : StubServer.asMap(Json.parse(r.param("userInfo")));
        if (!take && (address == null || String.valueOf(address.get("contactsAddress")).trim().isEmpty())) return StubServer.fail("40003", "请填写收货信息");
        List<Object> shop = new ArrayList<>();
        double total = 0;
        for (Object item : (List<?>) Json.parse(String.valueOf(r.param("shopList")))) {
            Map<String, Object> it = StubServer.asMap(item);
            int n = (int) num(it.get("num"));
            for (Object g : (List<?>) life.get("goods")) {
                Map<String, Object> gm = StubServer.asMap(g);
                if (n > 0 && num(gm.get("id")) == num(it.get("goodId"))) {
                    Map<String, Object> bought = new java.util.LinkedHashMap<>(gm);
                    bought.put("buyNum", n);
                    bought.put("totalPrice", n * num(gm.get("goodsPrice")));
                    shop.add(bought);
                    total += n * num(gm.get("goodsPrice"));
                }
            }
        }
        if (shop.isEmpty()) return StubServer.fail("40001", "请选择商品");
        Map<String, Object> coupon = GroupBuyRoutes.useCoupon(s, user, r, life.get("businessId"), total);
        if (coupon == null && r.param("userFullCouponId") != null) return StubServer.fail("40005", "优惠券不可用");
        double off = GroupBuyRoutes.off(coupon), card = GroupBuyRoutes.useCard(s, user, r), fx = GroupBuyRoutes.useBalance(s, user, r);
        long id = 600 + s.table("orders").size() + 1;
        int revise = (int) num(life.get("isCanrevisionPrice"));
        Map<String, Object> o = GroupBuyRoutes.map("orderId", id, "orderNo", "LF" + System.currentTimeMillis() + id, "orderType", 5,
                "userId", user, "status", 0, "lifeId", life.get("id"), "businessId", life.get("businessId"),
                "vendorName", bean(life).get("businessName"), "totalConsum", total, "preferentialMoney", off, "useCardMoney", card, "useFxMoney", fx, "bmsUserReceCoupon", coupon,
                "actualConsum", Math.max(0, Math.round((total - off - card - fx) * 100) / 100.0), "isChangePrice", revise == 1 ? 0 : 1,
                "localLifeInfo", GroupBuyRoutes.map("addressInfo", take ? null : address, "shopList", shop, "isTake", take ? 1 : 0,
                        "remark", r.param("remark") == null ? "" : r.param("remark"), "deliveryRules", life.get("deliveryRules")));
        if (take) StubServer.asMap(o.get("localLifeInfo")).remove("addressInfo");
        if (revise != 1 && num(o.get("actualConsum")) == 0) StubServer.paid(o);
        s.table("orders").put(String.valueOf(id), o);
        return StubServer.ok(GroupBuyRoutes.map("orderId", id, "orderNo", o.get("orderNo"), "isCanrevisionPrice", revise));
    }

    private Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> order = new java.util.LinkedHashMap<>(o);
        order.remove("localLifeInfo");
        order.remove("logistics");
        order.put("id", o.get("orderId"));
        order.put("bmsBusinessId", o.get("businessId"));
        List<Object> status = new ArrayList<>();
        status.add(GroupBuyRoutes.map("orderId", o.get("orderId"), "orderType", 5, "status", o.get("status")));
        return StubServer.ok(GroupBuyRoutes.map("bmsDxOrder", order, "bmsOrderStatus", status, "localLifeInfo", o.get("localLifeInfo")));
    }

    /** Confirming receipt of a shipped life order (status 6) finishes it (status 1). */
    private Map<String, Object> confirm(StubServer.Req r) {
        Map<String, Object> o = s.myOrder(r);
        if (!isLife(o)) return s.userOf(r) == null ? StubServer.tokenLost() : StubServer.fail("10", "订单不存在");
        if (num(o.get("status")) != 6) return StubServer.fail("10", "订单状态已变化");
        o.put("status", 1);
        return StubServer.ok(null);
    }

    private Map<String, Object> logistics(StubServer.Req r) {
        Map<String, Object> o = s.myOrder(r);
        if (!isLife(o) || o.get("logistics") == null) return s.userOf(r) == null ? StubServer.tokenLost() : StubServer.fail("10", "暂无物流信息");
        return StubServer.ok(o.get("logistics"));
    }
}
