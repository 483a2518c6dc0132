package com.evdanix.stubserver;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Server stand-in: the endpoints of the older CET-6 screens (cet6/*, base api.evdanix.com/cet6/).
 * Their accounts are "cet6Users" {id, email, password, username}; feedback goes to "cet6Feedback"
 * {id, userId, content, link, createTime}. A reset code is "mailed" (kept like an SMS code, under
 * the e-mail: {@link StubServer#lastSmsCode}) by sendResetEmail and sendCheckCode; resetPasswd
 * type 1 checks it, type 2 sets the new password with it and uses it up. An account signs in by
 * e-mail and password (login), is made by register, or by thirdPartyLogin on the first sign-in
 * with a platform's user id (kept as openId, login3rds 1 QQ, 2 Weibo, 3 Xiaomi, no e-mail yet).
 * The old main screen reads its exam date from "cet6Config" and its section counts from the
 * course videos "cet6Videos" {id, type, title} (types 1-2, 3-6, 7-10); videoList answers one
 * type's videos, reportPlay counts a play on the video ("plays"), reportError keeps a fault report
 * in "cet6VideoErrors" {id, userId, videoId, flags}. The video host's file/BOKECC_USER_ID_B/<id>.mp4
 * answers the video's record as its file (for the download list).
 */
final class StubCet6Endpoints {
    private StubCet6Endpoints() {
    }

    static void register(StubServer s) {
        registerAccounts(s);
        s.on("cet6/feedback", r -> {
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) {
                return StubServer.fail(-1, "请填写反馈内容");
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", s.nextId("cet6Feedback"));
            item.addProperty("userId", r.getLong(0, "userId"));
            item.addProperty("content", content);
            item.addProperty("link", r.get("link"));
            item.addProperty("createTime", System.currentTimeMillis());
            s.list("cet6Feedback").add(item);
            return StubServer.ok(null);
        });
        s.on("cet6/videoList", r -> {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement e : s.list("cet6Videos")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(r.get("type"))) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });
        // The video host's file of a course video (videoId, else id, + ".mp4"), which the download
        // list fetches: its record stands for the video's bytes; an unknown file is not found.
        s.on("file/BOKECC_USER_ID_B/{id}", r -> {
            for (com.google.gson.JsonElement e : s.list("cet6Videos")) {
                JsonObject video = e.getAsJsonObject();
                String id = (video.has("videoId") ? video.get("videoId") : video.get("id")).getAsString();
                if ((id + ".mp4").equals(r.get("{id}"))) {
                    return StubServer.ok(video);
                }
            }
            return null;
        });
        s.on("cet6/reportPlay", r -> {
            JsonObject video = s.find("cet6Videos", "id", r.get("videoId"));
            if (video == null) {
                return StubServer.fail(-1, "no such video");
            }
            video.addProperty("plays", (video.has("plays") ? video.get("plays").getAsInt() : 0) + 1);
            return StubServer.ok(null);
        });
        s.on("cet6/reportError", r -> {
            if (s.find("cet6Videos", "id", r.get("videoId")) == null) {
                return StubServer.fail(-1, "no such video");
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", s.nextId("cet6VideoErrors"));
            item.addProperty("userId", r.getLong(-1, "userId"));
            item.addProperty("videoId", r.getLong(0, "videoId"));
            item.addProperty("flags", r.get("flags"));
            s.list("cet6VideoErrors").add(item);
            return StubServer.ok(null);
        });
        s.on("cet6/sendResetEmail", r -> mailCode(s, r.get("email")));
        s.on("cet6/sendCheckCode", r -> mailCode(s, r.get("account")));
        s.on("cet6/resetPasswd", r -> {
            String account = r.get("account");
            JsonObject user = s.find("cet6Users", "email", account);
            String code = r.get("code");
            if (user == null || code == null || !code.equals(s.lastSmsCode(account))) {
                return StubServer.fail(-1, "验证码错误");
            }
            if ("2".equals(r.get("type"))) {
                String password = r.get("password");
                if (password == null || password.length() < 6) {
                    return StubServer.fail(-1, "请输入至少6位的密码");
                }
                user.addProperty("password", password);
                s.smsCodes.remove(account);
            }
            return StubServer.ok(null);
        });
        s.on("cet6/updateUserInfo", r -> {
            JsonObject user = s.find("cet6Users", "id", r.get("userId"));
            if (user == null) {
                return StubServer.fail(-1, "请先登录");
            }
            String email = r.get("email");
            JsonObject other = s.find("cet6Users", "email", email);
            if (other != null && other != user) {
                return StubServer.fail(-1, "该邮箱已被使用");
            }
            for (String field : new String[] {"email", "password", "username"}) {
                if (r.get(field) != null && !r.get(field).isEmpty()) {
                    user.addProperty(field, r.get(field));
                }
            }
            JsonObject view = user.deepCopy();
            view.remove("password");
            return StubServer.ok(view);
        });
    }

    private static void registerAccounts(StubServer s) {
        s.on("cet6/login", r -> {
            JsonObject user = s.find("cet6Users", "email", r.get("email"));
            if (user == null || !user.get("password").getAsString().equals(r.get("password"))) {
                return StubServer.fail(-1, "邮箱或密码错误");
            }
            return StubServer.ok(view(user));
        });
        s.on("cet6/register", r -> {
            String email = r.get("email");
            String password = r.get("password");
            if (email == null || !email.contains("@") || password == null || password.length() < 6) {
                return StubServer.fail(-1, "邮箱或密码格式错误");
            }
            if (s.find("cet6Users", "email", email) != null) {
                return StubServer.fail(-1, "该邮箱已被注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", s.nextId("cet6Users"));
            user.addProperty("email", email);
            user.addProperty("password", password);
            user.addProperty("username", r.get("username"));
            s.list("cet6Users").add(user);
            return StubServer.ok(view(user));
        });
        s.on("cet6/thirdPartyLogin", r -> {
            String openId = r.get("openId");
            if (openId == null || openId.isEmpty()) {
                return StubServer.fail(-1, "授权失败");
            }
            JsonObject user = s.find("cet6Users", "openId", openId);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", s.nextId("cet6Users"));
                user.addProperty("openId", openId);
                String platform = r.get("platform");
                user.addProperty("login3rds", "QZone".equals(platform) ? 1 : "SinaWeibo".equals(platform) ? 2 : 3);
                user.addProperty("username", r.get("username"));
                user.addProperty("picUrlMid", r.get("picUrl"));
                user.addProperty("password", "");
                s.list("cet6Users").add(user);
            }
            return StubServer.ok(view(user));
        });
        s.on("cet6/uploadAvatar", r -> {
            JsonObject user = s.find("cet6Users", "id", r.get("userId"));
            if (user == null || r.get("file") == null) {
                return StubServer.fail(-1, "上传失败");
            }
            user.addProperty("picUrlMid", "https://api.evdanix.com/cet6/avatar/" + user.get("id").getAsString() + ".png");
            return StubServer.ok(view(user));
        });
        s.on("cet6/config", r -> s.list("cet6Config").size() == 0 ? StubServer.fail(-1, "no config")
                : StubServer.ok(s.list("cet6Config").get(0)));
        s.on("cet6/mainData", r -> {
            int[] counts = new int[4];
            for (com.google.gson.JsonElement e : s.list("cet6Videos")) {
                int type = e.getAsJsonObject().get("type").getAsInt();
                counts[type <= 2 ? 1 : type <= 6 ? 2 : 3]++;
            }
            JsonObject data = new JsonObject();
            for (int i = 1; i <= 3; i++) {
                data.addProperty("show" + i, counts[i]);
            }
            return StubServer.ok(data);
        });
        s.on("cet6/syncRecords", r -> {
            JsonObject user = s.find("cet6Users", "id", r.get("userId"));
            if (user == null) {
                return StubServer.fail(-1, "请先登录");
            }
            user.addProperty("learned", r.get("learned"));
            return StubServer.ok(null);
        });
    }

    private static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("openId");
        return view;
    }

    private static JsonObject mailCode(StubServer s, String email) {
        if (s.find("cet6Users", "email", email) == null) {
            return StubServer.fail(-1, "该邮箱未注册");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        synchronized (s) {
            s.smsCodes.put(email, code);
        }
        System.out.println("STUB SERVER: reset code for " + email + ": " + code);
        return StubServer.ok(null);
    }
}
