package com.evdanix.stubserver;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Server stand-in: the endpoints of the older CET-6 screens (cet6/*, base api.evdanix.com/cet6/).
 * Their accounts are "cet6Users" {id, email, password, username}; feedback goes to "cet6Feedback"
 * {id, userId, content, link, createTime}. A reset code is "mailed" (kept like an SMS code, under
 * the e-mail: {@link StubServer#lastSmsCode}) by sendResetEmail and sendCheckCode; resetPasswd
 * type 1 checks it, type 2 sets the new password with it and uses it up.
 */
final class StubCet6Endpoints {
    private StubCet6Endpoints() {
    }

    static void register(StubServer s) {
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
