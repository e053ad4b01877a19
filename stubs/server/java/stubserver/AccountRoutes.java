/* Part of the stub shop backend (see StubServer): log in, register, passwords, account settings. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Sessions: memberLogin answers the raw credential "id:secret" (the app sends its Base64 as the
 * token); codeLogin, userRegister and the WeChat calls answer the ready token
 * (Store.tokenOf(raw)); wxBind answers it inside {"token": ...}.
 * SMS codes live in the seed's "sms" object under "mobile#type" as {code, verified}: sendSms
 * issues one, verifySms marks it verified, and the step that needs it (codeLogin, resetPwd,
 * userRegister, changeMobile) uses it up. Types: 1 login/register, 2 password reset, 3 phone change.
 */
class AccountRoutes {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Store store = s.store();
        JsonObject sms = store.seed.getAsJsonObject("sms");

        s.route("/api/user/memberLogin", req -> {
            Store.User user = store.userByAccount(req.require("name", "请输入账户"));
            if (user == null || !req.require("pwd", "请输入密码").equals(user.get("password"))) {
                throw new ApiError(400, "账号或密码错误");
            }
            return store.login(user);
        });

        s.route("/api/user/common/sendSms", req -> {
            checkSign(req);
            String mobile = mobile(req);
            int type = req.intParam("type", 0);
            Store.User owner = byMobile(store, mobile);
            if (type == 2 && owner == null) throw new ApiError(400, "该手机号未注册");
            if (type == 3) {
                Store.User me = req.user();
                if (owner != null && owner != me) throw new ApiError(400, "该手机号已被其他账号绑定");
            } else if (type != 1 && type != 2) {
                throw new ApiError(400, "验证码类型错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject entry = new JsonObject();
            entry.addProperty("code", code);
            entry.addProperty("verified", false);
            synchronized (sms) {
                sms.add(mobile + "#" + type, entry);
            }
            // No text message goes out: the six-digit code (zero-padded, so a draw of 42 becomes
            // 000042) is only printed to the stub's console, where a tester reads it to pass
            // verifySms, codeLogin, resetPwd, userRegister or changeMobile.
            System.out.println("[stub sms] " + mobile + " type " + type + " code " + code);
            return "发送成功";
        });

        s.route("/api/user/common/verifySms", req -> {
            JsonObject entry = checkCode(sms, mobile(req), req.intParam("type", 0), req.param("code"));
            entry.addProperty("verified", true);
            return "验证成功";
        });

        s.route("/api/user/login/codeLogin", req -> {
            String mobile = mobile(req);
            Store.User user = byMobile(store, mobile);
            if (user == null) throw new ApiError(400, "该手机号未注册");
            checkCode(sms, mobile, 1, req.param("code"));
            useUp(sms, mobile, 1);
            return Store.tokenOf(store.login(user));
        });

        // Both register flows post here: RegisterX2 {name, msn, pwd, rank_id}, Register2
        // {username, business_name, password, type}; the rest is shared.
        s.route("/api/user/register/userRegister", req -> {
            String mobile = mobile(req);
            JsonObject entry;
            synchronized (sms) {
                entry = sms.getAsJsonObject(mobile + "#1");
            }
            if (entry == null || !entry.get("verified").getAsBoolean()) throw new ApiError(400, "请先验证手机号");
            String username = either(req, "name", "username", "请输入用户名");
            String business = either(req, "msn", "business_name", "请输入企业名称");
            String password = either(req, "pwd", "password", "请输入密码");
            int type = (int) Double.parseDouble(either(req, "rank_id", "type", "请选择用户类型"));
            if (type < 1 || type > 4) throw new ApiError(400, "请选择用户类型");
            int province = req.intParam("province", -1);
            int city = req.intParam("city", -1);
            int district = req.intParam("district", -1);
            if (!isRegion(store, province, 0) || !isRegion(store, city, province) || !isRegion(store, district, city)) {
                throw new ApiError(400, "请选择所在地区");
            }
            synchronized (store) {
                if (store.userByAccount(username) != null) throw new ApiError(400, "用户名已存在");
                if (byMobile(store, mobile) != null) throw new ApiError(400, "该手机号已注册");
                int id = 0;
                for (Store.User u : store.users) id = Math.max(id, u.id);
                JsonObject data = new JsonObject();
                data.addProperty("id", id + 1);
                data.addProperty("username", username);
                data.addProperty("mobile", mobile);
                data.addProperty("password", password);
                data.addProperty("business_name", business);
                data.addProperty("type", type);
                data.addProperty("legal_entity", req.param("legal_entity") == null ? "" : req.param("legal_entity"));
                data.addProperty("province", province);
                data.addProperty("city", city);
                data.addProperty("district", district);
                data.addProperty("address", req.param("address") == null ? "" : req.param("address").trim());
                Store.User user = new Store.User(data);
                store.users.add(user);
                store.list("users").add(data);
                useUp(sms, mobile, 1);
                return Store.tokenOf(store.login(user));
            }
        });

        s.route("/api/mobile/resetPwd", req -> {
            String name = req.require("name", "请填用户名");
            String mobile = mobile(req);
            String pwd = req.require("pwd", "请填新密码");
            Store.User user = byMobile(store, mobile);
            if (user == null) throw new ApiError(400, "该手机号未注册");
            if (!name.equals(user.get("username"))) throw new ApiError(400, "用户名与手机号不匹配");
            checkCode(sms, mobile, 2, req.param("code"));
            useUp(sms, mobile, 2);
            user.data.addProperty("password", pwd);
            return "重置密码成功";
        });

        // Second step of the phone change: the old number must have been verified (type 3) by
        // this user, the new one carries its own type-3 code.
        s.route("/api/mobile/changeMobile", req -> {
            Store.User user = req.user();
            String mobile = mobile(req);
            if (!req.require("username", "请先登录").equals(user.get("username"))) throw new ApiError(400, "账号不符");
            String old = user.get("mobile");
            JsonObject oldEntry;
            synchronized (sms) {
                oldEntry = old == null ? null : sms.getAsJsonObject(old + "#3");
            }
            if (oldEntry == null || !oldEntry.get("verified").getAsBoolean()) throw new ApiError(400, "请先验证原手机号");
            Store.User owner = byMobile(store, mobile);
            if (owner != null && owner != user) throw new ApiError(400, "该手机号已被其他账号绑定");
            checkCode(sms, mobile, 3, req.param("code"));
            useUp(sms, mobile, 3);
            useUp(sms, old, 3);
            user.data.addProperty("mobile", mobile);
            JsonObject out = new JsonObject();
            out.addProperty("mobile", mobile);
            return out;
        });

        // WeChat login: the auth code names a WeChat profile (seed "wxProfiles", standing in for
        // WeChat's own code exchange). A bound profile logs its user in; otherwise the profile is
        // answered so the app can bind it to an account.
        s.route("/api/user/login/wxLogin", req -> {
            JsonObject profile = find(store.list("wxProfiles"), "code", req.require("code", "微信授权失败"));
            if (profile == null) throw new ApiError(400, "微信授权失败");
            JsonObject out = new JsonObject();
            for (String key : new String[]{"openid", "unionid", "nickname", "profilePicture"}) {
                out.add(key, profile.get(key));
            }
            Store.User user = store.userById(profile.get("user_id").getAsInt());
            out.addProperty("bind", user == null ? 0 : 1);
            if (user != null) out.addProperty("token", Store.tokenOf(store.login(user)));
            return out;
        });

        s.route("/api/user/login/wxBind", req -> {
            Store.User user = store.userByAccount(req.require("username", "请输入账号"));
            if (user == null || !req.require("password", "请输入密码").equals(user.get("password"))) {
                throw new ApiError(400, "账号或密码错误");
            }
            JsonObject profile = find(store.list("wxProfiles"), "openid", req.require("openid", "微信信息缺失"));
            if (profile == null) throw new ApiError(400, "微信信息缺失");
            int bound = profile.get("user_id").getAsInt();
            if (bound != 0 && bound != user.id) throw new ApiError(400, "该微信已绑定其他账号");
            profile.addProperty("user_id", user.id);
            for (String key : new String[]{"nickname", "profilePicture", "unionid"}) {
                if (req.param(key) != null) profile.addProperty(key, req.param(key));
            }
            JsonObject out = new JsonObject();
            out.addProperty("token", Store.tokenOf(store.login(user)));
            return out;
        });

        // Cancels the account: the user is removed and the session ends.
        s.route("/api/user/login/invalid", req -> {
            Store.User user = req.user();
            synchronized (store) {
                store.users.remove(user);
                JsonArray seedUsers = store.list("users");
                for (int i = seedUsers.size() - 1; i >= 0; i--) {
                    if (seedUsers.get(i).getAsJsonObject().get("id").getAsInt() == user.id) seedUsers.remove(i);
                }
            }
            store.logout(req.token);
            return true;
        });

        s.route("/api/common/district", req -> {
            int pid = req.intParam("pid", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("districts")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("pid").getAsInt() == pid) {
                    JsonObject row = new JsonObject();
                    row.add("id", d.get("id"));
                    row.add("name", d.get("name"));
                    out.add(row);
                }
            }
            return out;
        });

        // The newest Android release (highest version_code of the seed's "appVersions").
        s.route("/api/common/getAndroidAppInfo", req -> {
            JsonObject newest = null;
            for (JsonElement e : store.list("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (newest == null || v.get("version_code").getAsInt() > newest.get("version_code").getAsInt()) newest = v;
            }
            if (newest == null) throw new ApiError(404, "暂无版本信息");
            return newest;
        });
    }

    private static Store.User byMobile(Store store, String mobile) {
        for (Store.User u : store.users) if (mobile != null && mobile.equals(u.get("mobile"))) return u;
        return null;
    }

    private static String mobile(Req req) {
        String mobile = req.require("mobile", "请填写手机号码");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "请填写正确的手机号码");
        return mobile;
    }

    private static String either(Req req, String name, String other, String message) {
        String value = req.param(name);
        return value != null && !value.trim().isEmpty() ? value.trim() : req.require(other, message);
    }

    /** The code last sent to this phone for this type, if it matches; else the server's message. */
    private static JsonObject checkCode(JsonObject sms, String mobile, int type, String code) {
        synchronized (sms) {
            JsonObject entry = sms.getAsJsonObject(mobile + "#" + type);
            if (code == null || code.trim().isEmpty()) throw new ApiError(400, "请填写验证码");
            if (entry == null || !entry.get("code").getAsString().equals(code.trim())) throw new ApiError(400, "验证码错误");
            return entry;
        }
    }

    private static void useUp(JsonObject sms, String mobile, int type) {
        synchronized (sms) {
            sms.remove(mobile + "#" + type);
        }
    }

    /** Whether id is a region whose parent is pid (0: a province). */
    private static boolean isRegion(Store store, int id, int pid) {
        for (JsonElement e : store.list("districts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsInt() == id) return d.get("pid").getAsInt() == pid;
        }
        return false;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && value.equals(row.get(key).getAsString())) return row;
        }
        return null;
    }

    /** postMd5's sign: MD5 of the other parameters sorted by name, joined as k=v&... */
    private static void checkSign(Req req) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(req.params).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            if (!String.format("%032x", new BigInteger(1, hash)).equals(req.param("sign"))) {
                throw new ApiError(400, "签名错误");
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
