// Stand-in for the app server's discover and search paths (part of stubserver.StubServer): followed, must-see and
// nearby videos, hot words, suggestions, typed results and business clicks (group-buys matching a search text: GroupBuyRoutes).
// Answers come from the state's businesses, videos (those of a business), group-buys and users' follows, data.json's
// "discover" object (hotWords) and the request.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiscoverRoutes {
    private final StubServer s;

    DiscoverRoutes(StubServer s) {
        this.s = s;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/video/getMyFocusVideo", this::focusVideos);
        routes.put("/video/mustSeeVideo", this::mustSeeVideos);
        routes.put("/video/getNearVideo", this::nearVideos);
        routes.put("/searchLog/getUserSearchHot", this::hotWords);
        routes.put("/searchLog/recordSearchClient", this::recordClick);
        routes.put("/search/match", this::match);
        routes.put("/search/typeMatch", this::typeMatch);
    }

    private Map<String, Object> focusVideos(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        Object followed = s.user(user).get("focus");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : videos(r)) {
            if (followed instanceof List) for (Object id : (List<?>) followed) if (num(id) == num(v.get("bmsId"))) out.add(v);
        }
        out.sort(Comparator.comparing(v -> -num(v.get("newTime"))));
        return StubServer.ok(page(out, r, 10));
    }

    /** The most liked videos; the code sends no page number, so every call gets the same first page. */
    private Map<String, Object> mustSeeVideos(StubServer.Req r) {
        List<Map<String, Object>> out = videos(r);
        out.sort(Comparator.comparing(v -> -num(v.get("likeTimes"))));
        return StubServer.ok(out.subList(0, Math.min(out.size(), (int) num(r.param("pageSize"), 10))));
    }

    /** Videos whose business lies within km of the location sent, nearest first. */
    private Map<String, Object> nearVideos(StubServer.Req r) {
        if (r.param("latitude") == null || r.param("longitude") == null) return StubServer.fail("01", "缺少定位");
        double km = num(r.param("km"), 3);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : videos(r)) {
            if (num(v.get("distance")) <= km * 1000) out.add(v);
        }
        out.sort(Comparator.comparing(v -> num(v.get("distance"))));
        return StubServer.ok(page(out, r, 40));
    }

    /** Hot words: the seeded counts plus every search made, most searched first. */
    private Map<String, Object> hotWords(StubServer.Req r) {
        List<Map.Entry<String, Object>> words = new ArrayList<>(table("hotWords").entrySet());
        words.sort(Comparator.comparing(e -> -num(e.getValue())));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < words.size() && i < 10; i++) out.add(words.get(i).getKey());
        return StubServer.ok(out);
    }

    private Map<String, Object> recordClick(StubServer.Req r) {
        String id = r.param("businessId");
        if (s.business(id) == null) return StubServer.fail("01", "商家不存在");
        Map<String, Object> clicks = s.table("searchClicks");
        clicks.put(id, (int) num(clicks.get(id)) + 1);
        return StubServer.ok(null);
    }

    /** Live suggestions: the matching businesses and how many videos and group-buys match. */
    private Map<String, Object> match(StubServer.Req r) {
        String text = text(r);
        List<Map<String, Object>> found = matching(businesses(r), text, "vendorName", "label", "addrDetails");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bmsBusinessesNum", found.size());
        data.put("bmsVideosNum", matching(videos(r), text, "videoDescribe", "vendorName").size());
        data.put("groupBuyNum", matching(groupBuyList(r), text, "groupName", "businessName").size());
        data.put("bmsBusinesses", page(found, r, 100));
        return StubServer.ok(data);
    }

    /** Results of one type (1 videos, 2 businesses), with recommendations once the matches run out. */
    private Map<String, Object> typeMatch(StubServer.Req r) {
        String text = text(r);
        count(r, text);
        boolean videoType = "1".equals(r.param("searchType"));
        List<Map<String, Object>> all = videoType ? videos(r) : businesses(r);
        List<Map<String, Object>> found = videoType ? matching(all, text, "videoDescribe", "vendorName")
                : matching(all, text, "vendorName", "label", "addrDetails");
        int pageSize = (int) num(r.param("pageSize"), 10);
        int pageNum = (int) num(r.param("pageNum"), 1);
        boolean last = pageNum * pageSize >= found.size();
        List<Map<String, Object>> recommend = new ArrayList<>();
        if (last) {
            all.removeAll(found);
            all.sort(Comparator.comparing(m -> -num(m.get(videoType ? "likeTimes" : "dkTimes"))));
            recommend = all.subList(0, Math.min(4, all.size()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("searchType", videoType ? 1 : 2);
        data.put("searchText", text);
        data.put("isLastPage", last ? 1 : 0);
        data.put(videoType ? "videos" : "bmsBusinesses", page(found, r, 10));
        data.put(videoType ? "recommendBmsVideos" : "recommendBmsBusiness", recommend);
        return StubServer.ok(data);
    }

    /** Group-buys, those matching searchText when one is sent, nearest first when a location is sent. */
    // ---- state ----

    private Map<String, Object> table(String name) {
        Map<String, Object> discover = s.table("discover");
        Object t = discover.get(name);
        if (!(t instanceof Map)) discover.put(name, t = new LinkedHashMap<String, Object>());
        return StubServer.asMap(t);
    }

    /** Copies of the businesses, each with its distance in metres from the location sent. */
    private List<Map<String, Object>> businesses(StubServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object b : s.table("businesses").values()) out.add(withDistance(StubServer.asMap(b), StubServer.asMap(b), r));
        return out;
    }

    /** Copies of the videos of a business, each with its business, the business's name and its distance. */
    private List<Map<String, Object>> videos(StubServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object v : s.table("videos").values()) {
            Map<String, Object> b = s.business(StubServer.asMap(v).get("bmsId"));
            if (b == null) continue;
            Map<String, Object> copy = withDistance(StubServer.asMap(v), b, r);
            copy.put("bmsBusiness", withDistance(b, b, r));
            copy.put("vendorName", b.get("vendorName"));
            out.add(copy);
        }
        return out;
    }

    /** Copies of the group-buys on sale, each with its business, the business's name and its distance. */
    private List<Map<String, Object>> groupBuyList(StubServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : s.table("groupBuys").values()) {
            Map<String, Object> g = StubServer.asMap(o), b = s.business(g.get("businessId"));
            if (num(g.get("status")) != 1 || b == null) continue;
            Map<String, Object> copy = withDistance(g, b, r);
            copy.put("bmsBusiness", withDistance(b, b, r));
            copy.put("businessName", b.get("vendorName"));
            out.add(copy);
        }
        return out;
    }

    /** A search text counts once as a hot word, on its first page (the group-buy search counts too). */
    void count(StubServer.Req r, String text) {
        if (text.isEmpty() || num(r.param("pageNum"), 1) != 1) return;
        table("hotWords").put(text, (int) num(table("hotWords").get(text)) + 1);
    }

    // ---- helpers ----

    static String text(StubServer.Req r) {
        String t = r.param("searchText");
        return t == null ? "" : t.trim();
    }

    private static List<Map<String, Object>> matching(List<Map<String, Object>> items, String text, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (text.isEmpty()) return out;
        for (Map<String, Object> m : items) {
            for (String f : fields) {
                if (m.get(f) != null && m.get(f).toString().toLowerCase().contains(text.toLowerCase())) {
                    out.add(m);
                    break;
                }
            }
        }
        return out;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> items, StubServer.Req r, int defSize) {
        int size = (int) num(r.param("pageSize"), defSize);
        int from = ((int) num(r.param("pageNum"), 1) - 1) * size;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + size));
    }

    /** A copy of item, with "distance" in metres from the request's location to place (none without a location). */
    private static Map<String, Object> withDistance(Map<String, Object> item, Map<String, Object> place, StubServer.Req r) {
        Map<String, Object> copy = new LinkedHashMap<>(item);
        String lat = r.param("latitude");
        String lng = r.param("longitude");
        if (lat != null && !lat.isEmpty() && lng != null && !lng.isEmpty()) {
            copy.put("distance", (int) metres(num(lat), num(lng), num(place.get("latitude")), num(place.get("longitude"))));
        }
        return copy;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static double num(Object o) {
        return num(o, 0);
    }

    private static double num(Object o, double def) {
        if (o == null || o.toString().isEmpty()) return def;
        try {
            return Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
