package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server stand-in: the older school board (kj MessageFetcher, base bbs.school.example/kjb/). Its
 * own users sign in by e-mail ("kjUsers": {id, email, password, username, picUrl, alive,
 * createtime}); posts in "kjTopics" {id, userId, appType, channelId, title, content, createTime};
 * replies in "kjReplies" {id, topicId, userId, toUserId, content, createTime, read}. A reply is new
 * for the author of its topic (or the user it answers) until that user has read the topic's replies.
 * A topic's praises are the user ids in its "ups".
 */
final class StubKjEndpoints {
    private StubKjEndpoints() {
    }

    static void register(StubServer s) {
        s.on("kjb/user/info", r -> {
            JsonObject user = s.find("kjUsers", "id", r.get("userId"));
            return user == null ? StubServer.fail(1, "用户不存在") : StubServer.ok(userView(user));
        });
        s.on("kjb/user/login", r -> {
            JsonObject user = s.find("kjUsers", "email", r.get("email"));
            if (user == null) {
                return StubServer.fail(-1, "该邮箱未注册");
            }
            if (!user.get("password").getAsString().equals(r.get("password"))) {
                return StubServer.fail(-1, "密码错误");
            }
            return StubServer.ok(userView(user));
        });
        s.on("kjb/user/regist", r -> {
            String email = r.get("email");
            if (email == null || !email.contains("@") || r.get("password") == null || r.get("username") == null) {
                return StubServer.fail(-1, "请填写邮箱、用户名和密码");
            }
            if (s.find("kjUsers", "email", email) != null) {
                return StubServer.fail(-1, "该邮箱已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", s.nextId("kjUsers"));
            user.addProperty("email", email);
            user.addProperty("password", r.get("password"));
            user.addProperty("username", r.get("username"));
            user.addProperty("picUrl", "");
            user.addProperty("alive", 1);
            user.addProperty("createtime", time(System.currentTimeMillis()));
            s.list("kjUsers").add(user);
            return StubServer.ok(userView(user));
        });
        s.on("kjb/reply/count", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("count", newReplies(s, r.get("userId")).size());
            return StubServer.ok(out);
        });
        // reply/new: the new replies, newest first (the screen asks on create and on resume).
        s.on("kjb/reply/new", r -> {
            JsonArray out = new JsonArray();
            JsonArray fresh = newReplies(s, r.get("userId"));
            for (int i = fresh.size() - 1; i >= 0; i--) {
                JsonObject reply = fresh.get(i).getAsJsonObject();
                JsonObject topic = s.find("kjTopics", "id", reply.get("topicId").getAsString());
                JsonObject by = s.find("kjUsers", "id", reply.get("userId").getAsString());
                JsonObject call = new JsonObject();
                call.add("topicId", topic.get("id"));
                call.add("topic", topic.get("title"));
                call.addProperty("usersName", by == null ? "" : by.get("username").getAsString());
                call.addProperty("picUrl", by == null ? "" : by.get("picUrl").getAsString());
                call.addProperty("time", time(reply.get("createTime").getAsLong()));
                call.addProperty("replyNum", replies(s, topic.get("id").getAsString()).size());
                call.addProperty("upNum", 0);
                call.addProperty("count", 1);
                out.add(call);
            }
            return StubServer.ok(out);
        });
        // topic/list: the app's topics, newest first; channelId and authorId 0 mean any; pageIndex from 1.
        s.on("kjb/topic/list", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement element : s.list("kjTopics")) {
                JsonObject topic = element.getAsJsonObject();
                if (matches(topic, "appType", r.get("appType")) && matches(topic, "channelId", r.get("channelId"))
                        && matches(topic, "userId", r.get("authorId"))) {
                    all.add(topic);
                }
            }
            long size = r.getLong(20, "pageSize");
            long from = (Math.max(1, r.getLong(1, "pageIndex")) - 1) * size;
            JsonArray out = new JsonArray();
            for (long i = all.size() - 1 - from; i >= 0 && i > all.size() - 1 - from - size; i--) {
                out.add(topicView(s, all.get((int) i).getAsJsonObject(), r.get("userId")));
            }
            return StubServer.ok(out);
        });
        s.on("kjb/topic/detail", r -> {
            JsonObject topic = s.find("kjTopics", "id", r.get("topicId"));
            return topic == null ? StubServer.fail(-1, "帖子不存在") : StubServer.ok(topicView(s, topic, r.get("userId")));
        });
        s.on("kjb/topic/up", r -> {
            JsonObject topic = s.find("kjTopics", "id", r.get("topicId"));
            if (topic == null || s.find("kjUsers", "id", r.get("userId")) == null) {
                return StubServer.fail(-1, "点赞失败");
            }
            if (!topic.has("ups")) {
                topic.add("ups", new JsonArray());
            }
            JsonArray ups = topic.getAsJsonArray("ups");
            if (!praisedBy(ups, r.get("userId"))) {
                ups.add(r.getLong(0, "userId"));
            }
            return StubServer.ok(ups.size());
        });
        // topic/replies: topicId, pageIndex (from 1), pageSize; oldest first.
        s.on("kjb/topic/replies", r -> {
            for (JsonElement fresh : newReplies(s, r.get("userId"))) {
                if (fresh.getAsJsonObject().get("topicId").getAsString().equals(r.get("topicId"))) {
                    fresh.getAsJsonObject().addProperty("read", 1);
                }
            }
            JsonArray all = replies(s, r.get("topicId"));
            long size = r.getLong(20, "pageSize");
            long from = (Math.max(1, r.getLong(1, "pageIndex")) - 1) * size;
            JsonArray out = new JsonArray();
            for (long i = from; i < all.size() && i < from + size; i++) {
                JsonObject reply = all.get((int) i).getAsJsonObject();
                JsonObject by = s.find("kjUsers", "id", reply.get("userId").getAsString());
                JsonObject to = s.find("kjUsers", "id", reply.get("toUserId").getAsString());
                JsonObject view = new JsonObject();
                view.add("id", reply.get("id"));
                view.add("topicId", reply.get("topicId"));
                view.add("replyContent", reply.get("content"));
                view.add("replyUserId", reply.get("userId"));
                view.addProperty("replyUserName", by == null ? "" : by.get("username").getAsString());
                view.addProperty("replyUserImage", by == null ? "" : by.get("picUrl").getAsString());
                view.add("forUserId", reply.get("toUserId"));
                view.addProperty("forUserName", to == null ? "" : to.get("username").getAsString());
                view.addProperty("date", time(reply.get("createTime").getAsLong()));
                view.addProperty("forCount", i + 1);
                out.add(view);
            }
            return StubServer.ok(out);
        });
        s.on("kjb/topic/reply", r -> {
            String content = r.get("content");
            if (s.find("kjUsers", "id", r.get("userId")) == null || s.find("kjTopics", "id", r.get("topicId")) == null
                    || content == null || content.trim().isEmpty()) {
                return StubServer.fail(-1, "回复失败");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", s.nextId("kjReplies"));
            reply.addProperty("topicId", r.getLong(0, "topicId"));
            reply.addProperty("userId", r.getLong(0, "userId"));
            reply.addProperty("toUserId", r.getLong(0, "toUserId"));
            reply.addProperty("content", content);
            reply.addProperty("createTime", System.currentTimeMillis());
            reply.addProperty("read", 0);
            s.list("kjReplies").add(reply);
            return StubServer.ok(reply.get("id").getAsInt());
        });
        s.on("kjb/topic/send", r -> {
            String title = r.get("title");
            if (s.find("kjUsers", "id", r.get("userId")) == null || title == null || title.trim().isEmpty()) {
                return StubServer.fail(-1, "发帖失败");
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("id", s.nextId("kjTopics"));
            topic.addProperty("userId", r.getLong(0, "userId"));
            topic.addProperty("appType", r.getLong(0, "appType"));
            topic.addProperty("channelId", r.getLong(0, "channelId"));
            topic.addProperty("title", title);
            topic.addProperty("content", r.get("content") == null ? "" : r.get("content"));
            topic.addProperty("createTime", System.currentTimeMillis());
            s.list("kjTopics").add(topic);
            return StubServer.ok(topic.get("id").getAsInt());
        });
    }

    /** The unread replies by others to the user's topics or to the user, oldest first. */
    private static JsonArray newReplies(StubServer s, String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement element : s.list("kjReplies")) {
            JsonObject reply = element.getAsJsonObject();
            JsonObject topic = s.find("kjTopics", "id", reply.get("topicId").getAsString());
            boolean mine = topic != null && topic.get("userId").getAsString().equals(userId)
                    || reply.get("toUserId").getAsString().equals(userId);
            if (mine && !reply.get("userId").getAsString().equals(userId) && reply.get("read").getAsInt() == 0) {
                out.add(reply);
            }
        }
        return out;
    }

    private static boolean praisedBy(JsonArray ups, String userId) {
        for (JsonElement up : ups) {
            if (up.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject item, String field, String wanted) {
        return wanted == null || "0".equals(wanted) || wanted.equals(item.get(field).getAsString());
    }

    /** A topic as the board shows it: its author's name and picture, its counts, and whether this user praised it. */
    private static JsonObject topicView(StubServer s, JsonObject topic, String userId) {
        JsonObject by = s.find("kjUsers", "id", topic.get("userId").getAsString());
        JsonArray ups = topic.has("ups") ? topic.getAsJsonArray("ups") : new JsonArray();
        JsonObject view = new JsonObject();
        for (String field : new String[]{"id", "userId", "title", "content", "audio", "audioSecond", "images"}) {
            if (topic.has(field)) {
                view.add(field, topic.get(field));
            }
        }
        view.addProperty("username", by == null ? "" : by.get("username").getAsString());
        view.addProperty("userImage", by == null ? "" : by.get("picUrl").getAsString());
        view.addProperty("date", time(topic.get("createTime").getAsLong()));
        view.addProperty("upNum", ups.size());
        view.addProperty("replyNum", replies(s, topic.get("id").getAsString()).size());
        view.addProperty("upYet", praisedBy(ups, userId) ? 1 : 0);
        return view;
    }

    private static JsonArray replies(StubServer s, String topicId) {
        return StubStartEndpoints.filter(s.list("kjReplies"), byTopic(topicId), "topicId");
    }

    private static StubServer.Request byTopic(String topicId) {
        StubServer.Request r = new StubServer.Request();
        r.params.put("topicId", topicId == null ? "-1" : topicId);
        return r;
    }

    private static JsonObject userView(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        return out;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
