// Stand-in for the app's server, account paths: SMS codes, code or password login (a first login makes the user),
// phone binding and merging, passwords, profile edits, WeChat binding, the Mine tab's profile and lists (another user's
// with user_id), image upload and the login/online/operation records. State: users, tokens, codes (phone -> last code
// issued), focus, videos, likes, checkIns, images.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

final class AccountRoutes {
    private final StubServer s;
    private final Random random = new Random();

    private AccountRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s, Map<String, StubServer.Handler> routes) {
        AccountRoutes a = new AccountRoutes(s);
        routes.put("/user/getIdentifyingCode", a::getIdentifyingCode);
        routes.put("/user/registerLogin", a::registerLogin);
        routes.put("/common/checkPhoneRegister", a::checkPhoneRegister);
        routes.put("/user/thirdPartyLogin", a::thirdPartyLogin);
        routes.put("/user/recordUserLogin", a::record);
        routes.put("/user/online", a::record);
        routes.put("/userOperationLog/recordUserOperation", a::record);
        routes.put("/user/getUserMes", a::getUserMes);
        routes.put("/user/updateUserMain", a::updateUser);
        routes.put("/user/updateUserBase", a::updateUser);
        routes.put("/user/updateUserPassword", a::updateUserPassword);
        routes.put("/user/userBindPhone/v2", a::bindPhone);
        routes.put("/user/userMandatoryBindPhone", a::mandatoryBindPhone);
        routes.put("/user/userBindWx", a::bindWx);
        routes.put("/user/untyingBindWx", a::untyingBindWx);
        routes.put("/user/myFocusBusiness", a::myFocusBusiness);
        routes.put("/video/getMyVideo", a::getMyVideo);
        routes.put("/userVideoLike/getLikeList", a::getLikeList);
        routes.put("/common/uploadImgFile", a::uploadImgFile);
        routes.put("/userOpinion/feedback", a::record);
    }

    private Map<String, Object> getIdentifyingCode(StubServer.Req r) {
        String phone = r.param("phone");
        if (phone == null || phone.length() != 11) return StubServer.fail("10001", "手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        s.table("codes").put(phone, code);
        return StubServer.ok("");
    }

    /** True when code is the last one issued to phone; a code is used once. */
    private boolean takeCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(s.table("codes").get(phone))) return false;
        s.table("codes").remove(phone);
        return true;
    }

    private Map<String, Object> byPhone(String phone) {
        for (Object u : s.table("users").values()) {
            if (phone != null && phone.equals(StubServer.asMap(u).get("phone"))) return StubServer.asMap(u);
        }
        return null;
    }

    private Map<String, Object> newUser(String phone) {
        String id = String.valueOf(10001 + s.table("users").size());
        while (s.table("users").containsKey(id)) id = String.valueOf(Long.parseLong(id) + 1);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userid", id);
        u.put("phone", phone);
        u.put("nickname", "觅友" + id);
        u.put("headImg", "00");
        s.table("users").put(id, u);
        return u;
    }

    private Map<String, Object> loginData(Map<String, Object> u, int isFirstLogin) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userid", Long.parseLong(u.get("userid").toString()));
        d.put("token", s.issueToken(u.get("userid").toString()));
        d.put("phone", u.get("phone") == null ? "" : u.get("phone"));
        d.put("fxRole", u.get("fxRole") == null ? 0 : u.get("fxRole"));
        d.put("isRegisterGroup", 0);
        d.put("wechatName", u.get("wechatName") == null ? "" : u.get("wechatName"));
        d.put("isFirstLogin", isFirstLogin);
        d.put("isBindPhone", u.get("phone") == null ? 0 : 1);
        return d;
    }

    private Map<String, Object> registerLogin(StubServer.Req r) {
        String phone = r.param("phone");
        String body = r.param("login_body");
        Map<String, Object> u = byPhone(phone);
        if ("2".equals(r.param("login_way"))) {
            if (u == null || body == null || !body.equals(u.get("password"))) return StubServer.fail("10003", "手机号或密码错误");
            return StubServer.ok(loginData(u, 0));
        }
        if (!takeCode(phone, body)) return StubServer.fail("10002", "验证码错误");
        if (u != null) return StubServer.ok(loginData(u, 0));
        return StubServer.ok(loginData(newUser(phone), 1));
    }

    private Map<String, Object> checkPhoneRegister(StubServer.Req r) {
        return byPhone(r.param("phone")) == null ? StubServer.fail("10004", "该手机号未注册") : StubServer.ok("");
    }

    /** WeChat login: the user bound to that unionid, or a new user without a phone. */
    private Map<String, Object> thirdPartyLogin(StubServer.Req r) {
        String union = r.param("union_id");
        if (union == null || union.isEmpty()) return StubServer.fail("10005", "微信授权失败");
        for (Object o : s.table("users").values()) {
            Map<String, Object> u = StubServer.asMap(o);
            if (union.equals(u.get("unionId"))) return StubServer.ok(loginData(u, 0));
        }
        Map<String, Object> u = newUser(null);
        u.put("unionId", union);
        Object wx = s.table("wechat").get(r.param("open_id"));
        u.put("wechatName", wx == null ? "微信用户" : StubServer.asMap(wx).get("nickname"));
        return StubServer.ok(loginData(u, 1));
    }

    private Map<String, Object> record(StubServer.Req r) {
        List<Object> log = list(s.table("log"), StubServer.route(r.path));
        log.add(new LinkedHashMap<>(r.params));
        return StubServer.ok("");
    }

    /** The user a request asks about: user_id when sent (another user's page), else the logged-in one. */
    private String who(StubServer.Req r) {
        return r.param("user_id") != null ? r.param("user_id") : s.userOf(r);
    }

    /** The videos the user asked about released, as the asking user sees them. */
    private List<Object> videosOf(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Object v : s.table("videos").values()) {
            if (who(r).equals(String.valueOf(StubServer.asMap(v).get("releaseId")))) out.add(s.seen(StubServer.asMap(v), s.userOf(r)));
        }
        return out;
    }

    private Map<String, Object> getUserMes(StubServer.Req r) {
        Map<String, Object> u = s.user(who(r));
        if (u == null) return r.param("user_id") != null ? StubServer.fail("10004", "用户不存在") : StubServer.tokenLost();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", Long.parseLong(u.get("userid").toString()));
        d.put("loginName", u.get("nickname"));
        d.put("headImg", u.get("headImg"));
        d.put("phone", u.get("phone"));
        d.put("sex", u.get("sex"));
        d.put("birthday", u.get("birthday"));
        Map<String, Object> ud = new LinkedHashMap<>();
        ud.put("isBindPhone", u.get("phone") == null ? 0 : 1);
        ud.put("isSetPassword", u.get("password") == null ? 0 : 1);
        ud.put("myFocusBusinessNum", list(u, "focus").size());
        ud.put("dkNum", BusinessRoutes.checkIns(s, who(r)).size());
        int liked = 0;
        for (Object v : videosOf(r)) liked += (int) StubServer.num(StubServer.asMap(v).get("likeTimes"));
        ud.put("getLikeNum", liked);
        return StubServer.envelope("00", "success", d, ud);
    }

    /** updateUserMain and updateUserBase: each field sent replaces the user's; JMessage gets the nickname and avatar. */
    private Map<String, Object> updateUser(StubServer.Req r) throws Exception {
        Map<String, Object> u = s.user(s.userOf(r));
        if (u == null) return StubServer.tokenLost();
        String name = r.param("login_name");
        Object old = u.get("nickname");
        if (name != null) {
            if (name.trim().isEmpty()) return StubServer.fail("10006", "昵称不能为空");
            u.put("nickname", name);
        }
        String[][] keys = {{"head_img", "headImg"}, {"sex", "sex"}, {"birth_day", "birthday"}};
        for (String[] k : keys) if (r.param(k[0]) != null) u.put(k[1], r.param(k[0]));
        ChatRoutes.register(s, s.userOf(r), u);
        ChatRoutes.profileChanged(s, s.userOf(r), old, u);
        return StubServer.ok("");
    }

    /** Sets the password of the logged-in user, or of the phone the code was issued to. */
    private Map<String, Object> updateUserPassword(StubServer.Req r) {
        String code = r.param("identify_code");
        Map<String, Object> u = s.user(s.userOf(r));
        String phone = u == null ? null : (String) u.get("phone");
        if (phone == null) {
            for (Map.Entry<String, Object> e : s.table("codes").entrySet()) if (e.getValue().equals(code)) phone = e.getKey();
        }
        if (!takeCode(phone, code)) return StubServer.fail("10002", "验证码错误");
        if (u == null) u = byPhone(phone);
        if (u == null) return StubServer.fail("10004", "该手机号未注册");
        u.put("password", r.param("password"));
        return StubServer.ok("密码设置成功");
    }

    private Map<String, Object> bindResult(String code, String msg, Map<String, Object> u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", code);
        d.put("msg", msg);
        d.put("loginName", u == null ? null : u.get("nickname"));
        return StubServer.ok(d);
    }

    /** Binds the phone to the user; a phone owned by another user asks to merge (or refuses). */
    private Map<String, Object> bindPhone(StubServer.Req r) {
        Map<String, Object> u = s.user(s.userOf(r));
        if (u == null) return StubServer.tokenLost();
        String phone = r.param("phone");
        if (!code(phone).equals(r.param("identify_code"))) return StubServer.fail("10002", "验证码错误");
        Map<String, Object> other = byPhone(phone);
        if (other != null && other != u) {
            if (other.get("unionId") != null) return bindResult("30005", "该手机号已绑定其他微信", other);
            if (u.get("unionId") != null) return bindResult("30004", "该手机号已注册，是否合并账号", other);
            return bindResult("41001", "该手机号已注册", other);
        }
        takeCode(phone, r.param("identify_code"));
        u.put("phone", phone);
        return bindResult("00", "绑定成功", u);
    }

    private String code(String phone) {
        Object c = phone == null ? null : s.table("codes").get(phone);
        return c == null ? "" : c.toString();
    }

    /** Merges the WeChat user into the phone's user and logs in as that one. */
    private Map<String, Object> mandatoryBindPhone(StubServer.Req r) {
        String me = s.userOf(r);
        Map<String, Object> u = s.user(me);
        if (u == null) return StubServer.tokenLost();
        String phone = r.param("phone");
        if (!takeCode(phone, r.param("identify_code"))) return StubServer.fail("10002", "验证码错误");
        Map<String, Object> owner = byPhone(phone);
        if (owner == null) {
            owner = u;
            u.put("phone", phone);
        } else if (owner != u) {
            owner.put("unionId", u.get("unionId"));
            owner.put("wechatName", u.get("wechatName"));
            s.table("users").remove(me);
            s.table("tokens").values().removeIf(me::equals);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", "00");
        d.put("userid", Long.parseLong(owner.get("userid").toString()));
        d.put("token", s.issueToken(owner.get("userid").toString()));
        d.put("loginName", owner.get("nickname"));
        return StubServer.ok(d);
    }

    private Map<String, Object> bindWx(StubServer.Req r) {
        Map<String, Object> u = s.user(s.userOf(r));
        if (u == null) return StubServer.tokenLost();
        String union = r.param("unionId");
        for (Object o : s.table("users").values()) {
            if (o != u && union != null && union.equals(StubServer.asMap(o).get("unionId"))) return StubServer.fail("45002", "该微信已绑定其他账号");
        }
        Object wx = s.table("wechat").get(r.param("openId"));
        if (union == null || wx == null) return StubServer.fail("10005", "微信授权失败");
        u.put("unionId", union);
        u.put("wechatName", StubServer.asMap(wx).get("nickname"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("weChatName", u.get("wechatName"));
        d.put("headImg", u.get("headImg"));
        d.put("loginName", u.get("nickname"));
        return StubServer.ok(d);
    }

    private Map<String, Object> untyingBindWx(StubServer.Req r) {
        Map<String, Object> u = s.user(s.userOf(r));
        if (u == null) return StubServer.tokenLost();
        if (u.get("phone") == null) return StubServer.fail("41003", "请先绑定手机号");
        u.remove("unionId");
        u.remove("wechatName");
        return StubServer.ok("");
    }

    private Map<String, Object> myFocusBusiness(StubServer.Req r) {
        Map<String, Object> u = s.user(s.userOf(r));
        if (u == null) return StubServer.tokenLost();
        List<Object> out = new ArrayList<>();
        for (Object id : list(u, "focus")) {
            Object b = s.table("businesses").get(id.toString());
            if (b == null) continue;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", Long.parseLong(id.toString()));
            f.put("logo_url", StubServer.asMap(b).get("logoUrl"));
            f.put("vendor_name", StubServer.asMap(b).get("vendorName"));
            out.add(f);
        }
        return page(r, out, null, null);
    }

    private Map<String, Object> getMyVideo(StubServer.Req r) {
        if (who(r) == null) return StubServer.tokenLost();
        List<Object> out = videosOf(r);
        return page(r, out, "myVideoNum", out.size());
    }

    /** The videos the user likes, as the like route keeps them (table "likes"). */
    private Map<String, Object> getLikeList(StubServer.Req r) {
        if (who(r) == null) return StubServer.tokenLost();
        List<Object> out = new ArrayList<>();
        for (Object id : list(s.table("likes"), who(r))) {
            Object v = s.table("videos").get(id.toString());
            if (v != null) out.add(s.seen(StubServer.asMap(v), s.userOf(r)));
        }
        return page(r, out, "likeNum", out.size());
    }

    /** One page (page_num from 1, page_size) of the list, with a count in userData when named. */
    private Map<String, Object> page(StubServer.Req r, List<Object> all, String countKey, Object count) {
        int num = r.param("page_num") == null ? 1 : Integer.parseInt(r.param("page_num"));
        int size = r.param("page_size") == null ? 10 : Integer.parseInt(r.param("page_size"));
        int from = Math.min(all.size(), Math.max(0, (num - 1) * size));
        Map<String, Object> ud = new LinkedHashMap<>();
        if (countKey != null) ud.put(countKey, count);
        return StubServer.envelope("00", "success", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), ud);
    }

    /**
     * Keeps each file part of the multipart body (table images: path -> bytes as ISO-8859-1; a .jpg path, as the app
     * labels every part image/jpeg) and answers one link per file.
     */
    private Map<String, Object> uploadImgFile(StubServer.Req r) {
        if (s.userOf(r) == null) return StubServer.tokenLost();
        List<Object> urls = new ArrayList<>();
        String type = String.valueOf(r.header("Content-Type"));
        for (String p : r.raw.split("--" + Pattern.quote(type.substring(type.indexOf("boundary=") + 9)))) {
            int head = p.indexOf("\r\n\r\n");
            if (head < 0 || !p.substring(0, head).contains("filename=")) continue;
            String path = "/upload/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            s.table("images").put(path, p.substring(head + 4, p.length() - 2));
            urls.add("https://images.example" + path);
        }
        return StubServer.ok(urls);
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> owner, String key) {
        Object l = owner.get(key);
        if (!(l instanceof List)) owner.put(key, l = new ArrayList<Object>());
        return (List<Object>) l;
    }
}
