// Stand-in for the app server's paths of recording and publishing (part of stubserver.StubServer): background music,
// businesses and labels to tag a video with, the upload signature, the video service's client upload (vod2.qcloud.com:
// apply, the files PUT to its COS bucket, commit; the files then served at their URLs) and the release of a video,
// which then is in the feed, the author's works and its business's videos.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class RecordRoutes {
    /** The VOD account's COS bucket ("<BucketName>-<APPID>") and region, its playback host, and where objects lie. */
    static final String BUCKET = "vlogvod-1250000000";
    static final String REGION = "ap-guangzhou";
    static final String PLAY = "https://1250000000.vod2.myqcloud.com";
    static final String STORAGE = "/vodgzp1250000000/";
    private final StubServer s;

    private RecordRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s, Map<String, StubServer.Handler> routes) {
        RecordRoutes r = new RecordRoutes(s);
        routes.put("/music/getBackMusic", q -> StubServer.ok(new ArrayList<>(s.table("musics").values())));
        routes.put("/music/file", r::musicFile);
        routes.put("/business/recommendHotBusiness", r::recommendHotBusiness);
        routes.put("/business/searchBusinessByContent", r::searchBusiness);
        routes.put("/businessLabel/searchLabelByContent", r::searchLabel);
        routes.put("/common/getUploadVideoSign", r::uploadSign);
        routes.put("/v3/index.php", r::vod);
        routes.put("/video/releaseVideo", r::releaseVideo);
    }

    /** The bytes of a track (the music list's musicUrl): its id and name. */
    private Map<String, Object> musicFile(StubServer.Req r) {
        Object m = s.table("musics").get(r.param("id"));
        return m == null ? StubServer.fail("10001", "no such music") : StubServer.ok(m);
    }

    /** Businesses of the city asked for, up to pageSize. */
    private Map<String, Object> recommendHotBusiness(StubServer.Req r) {
        List<Map<String, Object>> out = businesses(r.param("addrCity"), null);
        int size = (int) Math.max(1, StubServer.num(r.param("pageSize")));
        return StubServer.ok(new ArrayList<>(out.subList(0, Math.min(size, out.size()))));
    }

    private Map<String, Object> searchBusiness(StubServer.Req r) {
        return StubServer.ok(page(r, businesses(null, r.param("business_name"))));
    }

    /** Labels whose name holds the text; with none, userData.isNoResult 1 and every label as recommendLabels. */
    private Map<String, Object> searchLabel(StubServer.Req r) {
        String text = r.param("label_name") == null ? "" : r.param("label_name");
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> found = new ArrayList<>();
        Object types = s.state("businessTypes");
        for (Object t : types instanceof List ? (List<?>) types : new ArrayList<>()) {
            Object labels = StubServer.asMap(t).get("bmsBusinessLabelList");
            for (Object l : labels instanceof List ? (List<?>) labels : new ArrayList<>()) {
                Map<String, Object> label = StubServer.asMap(l);
                all.add(label);
                if (String.valueOf(label.get("labelName")).contains(text)) found.add(label);
            }
        }
        Map<String, Object> userData = new LinkedHashMap<>();
        userData.put("isNoResult", found.isEmpty() ? 1 : 0);
        userData.put("recommendLabels", found.isEmpty() ? all : new ArrayList<>());
        return StubServer.envelope("00", "success", page(r, found), userData);
    }

    /** A one-use upload signature for the logged-in user. */
    private Map<String, Object> uploadSign(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        String sign = UUID.randomUUID().toString().replace("-", "");
        s.table("uploadSigns").put(sign, user);
        return StubServer.ok(sign);
    }

    /**
     * The video service's client upload (VOD, vod2.qcloud.com), by Action: ApplyUploadUGC takes a signature and the
     * video's (and cover's) name, type and size and answers the COS bucket, region, a storagePath per file and a
     * vodSessionKey; CommitUploadUGC takes the signature and that session and, once the files were PUT there
     * (object), answers the fileId and the files' URLs. Replies are {code, message, data}.
     */
    private Map<String, Object> vod(StubServer.Req r) {
        Map<String, Object> data = new LinkedHashMap<>();
        if ("ApplyUploadUGC".equals(r.param("Action"))) {
            Object user = r.param("signature") == null ? null : s.table("uploadSigns").remove(r.param("signature"));
            if (user == null) return vodReply(4100, "invalid signature", null);
            if (r.param("videoType") == null) return vodReply(4000, "videoType is empty", null);
            String id = String.valueOf(5285890800000000L + s.table("vodSessions").size());
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("fileId", id);
            session.put("userId", user);
            session.put("signature", r.param("signature"));
            session.put("videoSize", (long) StubServer.num(r.param("videoSize")));
            for (String file : new String[]{"video", "cover"}) {
                if (r.param(file + "Type") == null) continue;
                session.put(file, STORAGE + id + "/" + file + "." + r.param(file + "Type"));
                data.put(file, Collections.singletonMap("storagePath", session.get(file)));
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            s.table("vodSessions").put(key, session);
            data.put("storageBucket", BUCKET);
            data.put("storageRegion", REGION);
            data.put("vodSessionKey", key);
            return vodReply(0, "", data);
        }
        if (!"CommitUploadUGC".equals(r.param("Action"))) return vodReply(4000, "unknown Action", null);
        Object o = s.table("vodSessions").get(String.valueOf(r.param("vodSessionKey")));
        Map<String, Object> session = o == null ? null : StubServer.asMap(o);
        if (session == null || !session.get("signature").equals(r.param("signature"))) return vodReply(31001, "invalid vodSessionKey", null);
        byte[] video = (byte[]) s.table("cosObjects").get(session.get("video"));
        if (video == null || video.length == 0 || video.length != (Long) session.get("videoSize")
                || session.get("cover") != null && !s.table("cosObjects").containsKey(session.get("cover"))) {
            return vodReply(31001, "the session's files were not uploaded", null);
        }
        for (String file : new String[]{"video", "cover"}) {
            if (session.get(file) != null) data.put(file, Collections.singletonMap("url", PLAY + session.get(file)));
        }
        s.table("uploads").put(String.valueOf(session.get("fileId")), session);
        data.put("fileId", session.get("fileId"));
        return vodReply(0, "", data);
    }

    private static Map<String, Object> vodReply(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /**
     * COS and VOD's playback host: an object under STORAGE (the storagePath of an apply, also the path of its URL).
     * A PUT stores the body (an empty answer); a GET answers the stored bytes; null when there are none (404).
     */
    static byte[] object(StubServer s, StubServer.Req r) {
        if ("PUT".equals(r.ex.getRequestMethod())) {
            s.table("cosObjects").put(r.path, r.raw.getBytes(StandardCharsets.ISO_8859_1));
            return new byte[0];
        }
        return (byte[]) s.table("cosObjects").get(r.path);
    }

    /** Publishes an uploaded video of the user, at a known business or a new one made from the place sent. */
    private Map<String, Object> releaseVideo(StubServer.Req r) {
        String user = s.userOf(r);
        if (user == null) return StubServer.tokenLost();
        Object upload = s.table("uploads").get(r.param("video_file_id"));
        if (upload == null || !user.equals(String.valueOf(StubServer.asMap(upload).get("userId")))) {
            return StubServer.fail("10001", "no such upload");
        }
        String describe = r.param("videoDescribe");
        Map<String, Object> business;
        if (r.param("business_id") != null) {
            Object b = s.table("businesses").get(r.param("business_id"));
            if (b == null) return StubServer.fail("10001", "no such business");
            business = StubServer.asMap(b);
        } else {
            String name = r.param("business_name");
            if (name == null || name.trim().isEmpty()) return StubServer.fail("10001", "business_name is empty");
            String[] addr = (String.valueOf(r.param("addr")) + "__").split("_", -1);
            business = new LinkedHashMap<>();
            long id = 1000;
            while (s.table("businesses").containsKey(String.valueOf(id))) id++;
            business.put("id", id);
            business.put("vendorName", name);
            business.put("addrProvince", addr[0]);
            business.put("addrCity", addr[1]);
            business.put("addrDistrict", addr[2]);
            business.put("addrDetails", r.param("addr_detail"));
            business.put("latitude", r.param("latitude"));
            business.put("longitude", r.param("longitude"));
            business.put("labelId", (long) StubServer.num(r.param("labels")));
            s.table("businesses").put(String.valueOf(id), business);
        }
        long id = 1;
        while (s.table("videos").containsKey(String.valueOf(id))) id++;
        Map<String, Object> u = s.user(user);
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("id", id);
        video.put("videoDescribe", describe.trim());
        for (String k : new String[]{"addrProvince", "addrCity", "addrDistrict", "latitude", "longitude", "vendorName"}) {
            video.put(k, business.get(k) == null ? null : String.valueOf(business.get(k)));
        }
        video.put("bmsId", business.get("id"));
        video.put("cloudFileId", r.param("video_file_id"));
        video.put("cloudFileUrl", r.param("video_file_url"));
        video.put("cloudFileTranscode30Url", r.param("video_file_url"));
        video.put("cloudFileSnapshot10Url", r.param("video_snapshot"));
        video.put("musicId", r.param("musicId"));
        video.put("releaseRole", 1);
        video.put("releaseId", Long.parseLong(user));
        video.put("releaseImg", u == null ? null : u.get("headImg"));
        video.put("likeTimes", 0);
        video.put("commentNum", 0);
        video.put("isRelease", 1);
        video.put("newTime", System.currentTimeMillis());
        s.table("videos").put(String.valueOf(id), video);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("video", video);
        return StubServer.ok(data);
    }

    /** The businesses of a city (any when null) whose name holds the text (any when null). */
    private List<Map<String, Object>> businesses(String city, String text) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : s.table("businesses").values()) {
            Map<String, Object> b = StubServer.asMap(o);
            if (city != null && !city.isEmpty() && !city.equals(b.get("addrCity"))) continue;
            if (text != null && !String.valueOf(b.get("vendorName")).contains(text)) continue;
            out.add(b);
        }
        return out;
    }

    private static List<Map<String, Object>> page(StubServer.Req r, List<Map<String, Object>> all) {
        int num = (int) Math.max(1, StubServer.num(r.param("page_num")));
        int size = (int) Math.max(1, StubServer.num(r.param("page_size")));
        int from = Math.min(all.size(), (num - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
