package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

/**
 * Server stand-in: the login server (password and SMS-code login, register, retrieve password,
 * password re-check, login token and sid, user info, account cancelling). Users live in the data file's "users" list with their phone,
 * plain password and VIP entry; the app may send the password plain or as its MD5 hex. An SMS
 * code is not sent anywhere: it is kept in memory, printed, and readable by a test through
 * {@link StubServer#lastSmsCode}.
 */
final class StubLoginEndpoints {
    static final String WRONG_PASSWORD = "密码错误";
    static final String NO_USER = "该手机号未注册";
    static final String WRONG_CODE = "验证码错误";

    private StubLoginEndpoints() {
    }

    static void register(StubServer s) {
        s.on("user/login", r -> {
            JsonObject user = s.find("users", "mobile", phone(r));
            if (user == null) {
                return StubServer.fail(-1, NO_USER);
            }
            return passwordMatches(user, r.get("password", "passWord", "pwd")) ? loggedIn(user) : StubServer.fail(-1, WRONG_PASSWORD);
        });
        s.on("user/verifyPassword", r -> {
            JsonObject user = s.find("users", "mobile", phone(r));
            return user != null && passwordMatches(user, r.get("password", "passWord", "pwd"))
                    ? StubServer.ok(view(user)) : StubServer.fail(-1, WRONG_PASSWORD);
        });
        s.on("user/sendCode", r -> {
            String phone = phone(r);
            if (phone == null) {
                return StubServer.fail(-1, NO_USER);
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            s.smsCodes.put(phone, code);
            System.out.println("STUB SERVER: SMS code for " + phone + ": " + code);
            return StubServer.ok(null);
        });
        s.on("user/loginByCode", r -> {
            JsonObject user = s.find("users", "mobile", phone(r));
            if (!codeMatches(s, r)) {
                return StubServer.fail(-1, WRONG_CODE);
            }
            return user == null ? StubServer.fail(-4, NO_USER) : loggedIn(user);
        });
        s.on("user/register", r -> {
            String phone = phone(r);
            String password = r.get("password", "passWord", "pwd");
            if (!codeMatches(s, r)) {
                return StubServer.fail(-1, WRONG_CODE);
            }
            if (s.find("users", "mobile", phone) != null) {
                return StubServer.fail(-1, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", s.nextId("users"));
            user.addProperty("mobile", phone);
            user.addProperty("username", phone);
            user.addProperty("password", password == null ? "" : password);
            s.list("users").add(user);
            return loggedIn(user);
        });
        s.on("user/resetPassword", r -> {
            JsonObject user = s.find("users", "mobile", phone(r));
            String password = r.get("password", "passWord", "pwd", "newPassword");
            if (user == null) {
                return StubServer.fail(-1, NO_USER);
            }
            if (!codeMatches(s, r) || password == null) {
                return StubServer.fail(-1, WRONG_CODE);
            }
            user.addProperty("password", password);
            return StubServer.ok(view(user));
        });
        // Single-login check: the token must be the one handed out at the user's last login.
        s.on("user/checkLoginToken", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            String token = r.get("loginToken");
            return user != null && user.has("loginToken") && user.get("loginToken").getAsString().equals(token)
                    ? StubServer.ok(token) : StubServer.fail(-1, "账号已在其他设备登录");
        });
        s.on("user/getLoginToken", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null || !passwordMatches(user, r.get("password"))) {
                return StubServer.fail(-1, WRONG_PASSWORD);
            }
            return StubServer.ok(loggedIn(user).getAsJsonObject("resInfo").get("loginToken"));
        });
        s.on("user/getSid", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            if (!user.has("sid")) {
                user.addProperty("sid", UUID.randomUUID().toString().replace("-", ""));
            }
            return StubServer.ok(user.get("sid"));
        });
        // user/logoff (userId, mobile): cancels the account; the user leaves the users list.
        s.on("user/logoff", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null || !user.get("mobile").getAsString().equals(r.get("mobile"))) {
                return StubServer.fail(-1, "账号信息不符");
            }
            s.list("users").remove(user);
            return StubServer.ok(null);
        });
        StubServer.Endpoint info = r -> {
            JsonObject user = s.find("users", "id", r.get("userId", "id"));
            return user == null ? StubServer.fail(1, "NO_DATA") : StubServer.ok(view(user));
        };
        s.on("users/getUserInfo", info);
        s.on("user/getUserInfo", info);
        // user/uploadAvatar: userId and the picture part "file"; the user's picUrl becomes the
        // stored picture's path, which is the answer.
        s.on("user/uploadAvatar", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null || r.get("file") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            long version = user.has("avatarVersion") ? user.get("avatarVersion").getAsLong() + 1 : 1;
            user.addProperty("avatarVersion", version);
            user.addProperty("picUrl", "avatar/" + user.get("id").getAsString() + "-" + version + ".jpg");
            return StubServer.ok(user.get("picUrl").getAsString());
        });
    }

    private static String phone(StubServer.Request r) {
        return r.get("mobile", "phone", "userName", "username", "account");
    }

    private static boolean codeMatches(StubServer s, StubServer.Request r) {
        String code = r.get("code", "verifyCode", "smsCode");
        return code != null && code.equals(s.smsCodes.get(phone(r))) && s.smsCodes.remove(phone(r)) != null;
    }

    private static boolean passwordMatches(JsonObject user, String given) {
        String stored = user.get("password").getAsString();
        return given != null && (given.equals(stored) || given.equalsIgnoreCase(md5(stored)));
    }

    private static JsonObject loggedIn(JsonObject user) {
        user.addProperty("loginToken", UUID.randomUUID().toString());
        return StubServer.ok(view(user));
    }

    /** The user as the app's UserInfoEntity reads it: password as MD5, VIP as userVipEntity. */
    static JsonObject view(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.addProperty("password", md5(user.get("password").getAsString()));
        out.remove("vip");
        JsonObject vip = user.has("vip") ? user.getAsJsonObject("vip").deepCopy() : new JsonObject();
        for (String list : new String[]{"skuIds", "vipSkuIds", "classIds"}) {
            if (!vip.has(list)) {
                vip.add(list, new JsonArray());
            }
        }
        out.add("userVipEntity", vip);
        return out;
    }

    /** The user's VIP entry for that sku from the data file, or null when the user has none. */
    static JsonObject vipSku(StubServer s, String userId, long skuId) {
        JsonObject user = s.find("users", "id", userId);
        if (user == null || !user.has("vip") || !user.getAsJsonObject("vip").has("skuIds")) {
            return null;
        }
        for (JsonElement element : user.getAsJsonObject("vip").getAsJsonArray("skuIds")) {
            if (element.getAsJsonObject().get("skuId").getAsLong() == skuId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
