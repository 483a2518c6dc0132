package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Server stand-in: the forum's "replies to me" endpoints (ForumHttpApi): the list of replies to a
 * user's topics, deleting one of them and deleting all. State: the "replies" list (as reply/publish
 * stores them: {id, tid, uid, frid, content, createTime}); a reply is "to me" when I created its topic.
 * Also a user's topic lists and search, joining an event topic (a topic's "joiners"), the phone
 * check before posting pictures or voice (codes as the login endpoints keep them, the user's
 * validateMobile), the user's other profile fields (duibaApp/getUserInfo) and a class board's
 * home topics (duiaBbs/bbsTopic/home, from the community's "communityTopics"); the forum home's
 * tabs (help requests, certificates, radio shares), the search of shares, and the daily topic tip
 * with its taps ("pushClicks").
 */
final class StubForumEndpoints {
    private StubForumEndpoints() {
    }

    static void register(StubServer s) {
        // reply/f-m-replys: uid, mid (a row's id is its topic's: rows of topics older than this
        // one; 0 = newest), len. Newest topic first, then its newest reply.
        s.on("reply/f-m-replys", r -> {
            String uid = r.get("uid");
            long mid = r.getLong(0, "mid");
            long len = r.getLong(20, "len");
            List<JsonObject> replies = new ArrayList<>();
            for (JsonElement element : s.list("replies")) {
                JsonObject reply = element.getAsJsonObject();
                long tid = reply.get("tid").getAsLong();
                if (isTo(s.find("topics", "id", String.valueOf(tid)), uid) && (mid == 0 || tid < mid)) {
                    replies.add(reply);
                }
            }
            replies.sort((a, b) -> a.get("tid").getAsLong() != b.get("tid").getAsLong()
                    ? Long.compare(b.get("tid").getAsLong(), a.get("tid").getAsLong())
                    : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject reply : replies.subList(0, (int) Math.min(len, replies.size()))) {
                long id = reply.get("id").getAsLong();
                JsonObject topic = s.find("topics", "id", reply.get("tid").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", reply.get("tid").getAsLong());
                item.addProperty("title", topic == null ? "" : topic.get("title").getAsString());
                item.addProperty("replyId", id);
                item.addProperty("replyContent", reply.get("content").getAsString());
                item.addProperty("replyTime", reply.get("createTime").getAsLong());
                out.add(item);
            }
            return StubServer.ok(out);
        });
        registerTopicLists(s);
        registerPhoneCheck(s);
        // duiaBbs/bbsTopic/home (BbsApi): bbsId, direction (0: newer than quoteId, else older;
        // quoteId 0 = from the newest), limit: the board's topics of "communityTopics", newest first.
        s.on("duiaBbs/bbsTopic/home", r -> {
            long quote = r.getLong(0, "quoteId");
            boolean newer = r.getLong(1, "direction") == 0 && quote != 0;
            JsonArray out = new JsonArray();
            JsonArray topics = s.list("communityTopics");
            for (int i = topics.size() - 1; i >= 0 && out.size() < r.getLong(10, "limit"); i--) {
                JsonObject topic = topics.get(i).getAsJsonObject();
                long id = topic.get("id").getAsLong();
                if (topic.get("bbsId").getAsString().equals(r.get("bbsId")) && (quote == 0 || (newer ? id > quote : id < quote))) {
                    JsonObject item = topic.deepCopy();
                    JsonObject content = new JsonObject();
                    content.addProperty("content", topic.has("content") ? topic.get("content").getAsString() : "");
                    item.add("topicContent", content);
                    out.add(item);
                }
            }
            return StubServer.ok(out);
        });
        // share/j-at: uid, tid: the user joins the event topic; the answer is how many have joined.
        s.on("share/j-at", r -> {
            JsonObject topic = s.find("topics", "id", r.get("tid"));
            if (topic == null || s.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            if (!topic.has("joiners")) {
                topic.add("joiners", new JsonArray());
            }
            if (!StubContentEndpoints.marked(topic, "joiners", r.get("uid"))) {
                topic.getAsJsonArray("joiners").add(r.get("uid"));
            }
            return StubServer.ok(topic.getAsJsonArray("joiners").size());
        });
        // duibaApp/getUserInfo: userId: the user's sex, birthday and area, with the profile fields
        // duibaApp/upUserInfo stored over them.
        s.on("duibaApp/getUserInfo", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            JsonObject info = s.find("userOtherInfo", "userId", r.get("userId"));
            if (user == null && info == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject out = new JsonObject();
            for (String field : new String[]{"sex", "birthday", "userAddress"}) {
                if (user != null && user.has(field)) {
                    out.add(field, user.get(field));
                }
            }
            if (info != null) {
                for (java.util.Map.Entry<String, JsonElement> field : info.entrySet()) {
                    out.add(field.getKey(), field.getValue());
                }
            }
            return StubServer.ok(out);
        });
        // reply/del-sms: uid, rid; only a reply to this user's topics can be removed.
        s.on("reply/del-sms", r -> {
            Iterator<JsonElement> it = s.list("replies").iterator();
            while (it.hasNext()) {
                JsonObject reply = it.next().getAsJsonObject();
                if (reply.get("id").getAsString().equals(r.get("rid")) && isTo(s.find("topics", "id", reply.get("tid").getAsString()), r.get("uid"))) {
                    it.remove();
                    return StubServer.ok(null);
                }
            }
            return StubServer.fail(1, "NO_DATA");
        });
        // reply/del-all-sms: uid.
        s.on("reply/del-all-sms", r -> {
            Iterator<JsonElement> it = s.list("replies").iterator();
            int removed = 0;
            while (it.hasNext()) {
                JsonObject reply = it.next().getAsJsonObject();
                if (isTo(s.find("topics", "id", reply.get("tid").getAsString()), r.get("uid"))) {
                    it.remove();
                    removed++;
                }
            }
            return removed == 0 ? StubServer.fail(1, "NO_DATA") : StubServer.ok(null);
        });
    }

    /**
     * The phone check before posting pictures or voice (the forum's UserApi): a code sent to the
     * phone, checked once, and the user's validateMobile set by users/updateUserInfo.
     */
    private static void registerPhoneCheck(StubServer s) {
        // phone/sendVerifyCode: phone (a user's mobile); the code is kept like the login codes.
        s.on("phone/sendVerifyCode", r -> {
            if (r.get("phone") == null || s.find("users", "mobile", r.get("phone")) == null) {
                return StubServer.fail(-1, "手机号未注册");
            }
            s.smsCodes.put(r.get("phone"), String.format("%06d", new java.util.Random().nextInt(1000000)));
            JsonObject out = new JsonObject();
            out.addProperty("seconds", 60);
            return StubServer.ok(out);
        });
        // phone/checkVerifyCode: phone, code; a code is good once.
        s.on("phone/checkVerifyCode", r -> r.get("code") != null && r.get("code").equals(s.smsCodes.get(r.get("phone")))
                && s.smsCodes.remove(r.get("phone")) != null ? StubServer.ok(null) : StubServer.fail(-1, "验证码错误"));
        // users/updateUserInfo: userId, mobileConfirm (1 = the phone is verified).
        s.on("users/updateUserInfo", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            user.addProperty("validateMobile", r.getLong(0, "mobileConfirm"));
            return StubServer.ok(user.get("validateMobile").getAsString());
        });
    }

    /** Topic lists of a user (ForumHttpApi), searching, and deleting one's own topic. */
    private static void registerTopicLists(StubServer s) {
        // topic/c-ts: uid (whose collection), lguid (asking), mid, len.
        s.on("topic/c-ts", r -> topics(s, r, t -> StubContentEndpoints.marked(t, "collectors", r.get("uid"))));
        // topic/m-ts: the topics uid created (not the shares).
        s.on("topic/m-ts", r -> topics(s, r, t -> !t.has("share") && isTo(t, r.get("uid"))));
        // share/c-ts: the shares uid collected (TopicListApi.refreshSpecialTopics), of kind t (TopicSpecial's types; 0 every kind).
        s.on("share/c-ts", r -> topics(s, r, t -> t.has("share") && StubContentEndpoints.marked(t, "collectors", r.get("uid"))
                && (r.getLong(0, "t") == 0 || StubContentEndpoints.count(t, "type") == r.getLong(0, "t"))));
        // The forum home's tabs: lguid (asking), gid (circle), mid, len. topic/g-ques-list: its help
        // requests (type 1); topic/g-c-list: its certificates (type 2); share/gs-t: its shares of
        // kind t (TopicSpecial's types, 4 = radio).
        s.on("topic/g-ques-list", r -> topics(s, r, t -> inCircle(t, r) && !t.has("share") && StubContentEndpoints.count(t, "type") == 1));
        s.on("topic/g-c-list", r -> topics(s, r, t -> inCircle(t, r) && !t.has("share") && StubContentEndpoints.count(t, "type") == 2));
        s.on("share/gs-t", r -> topics(s, r, t -> inCircle(t, r) && t.has("share") && StubContentEndpoints.count(t, "type") == r.getLong(0, "t")));
        // topic/push (BangHttpApi): skuId, groupId: the circle's newest topic, the daily tip
        // (NO_DATA when the circle has none); topic/pushClickRecord: groupId: a tap on the tip is
        // kept in "pushClicks".
        s.on("topic/push", r -> {
            for (int i = s.list("topics").size() - 1; i >= 0; i--) {
                JsonObject t = s.list("topics").get(i).getAsJsonObject();
                if (StubContentEndpoints.count(t, "gid") == r.getLong(0, "groupId") && !t.has("share")) {
                    return StubServer.ok(StubContentEndpoints.topicView(s, t, null));
                }
            }
            return StubServer.fail(1, "NO_DATA");
        });
        s.on("topic/pushClickRecord", r -> {
            JsonObject click = new JsonObject();
            click.addProperty("groupId", r.getLong(0, "groupId"));
            click.addProperty("time", System.currentTimeMillis());
            s.list("pushClicks").add(click);
            return StubServer.ok(String.valueOf(s.list("pushClicks").size()));
        });
        // share/search: gid, t, topic (words in the title or text), idx (page from 0), len.
        s.on("share/search", r -> {
            String words = r.get("topic") == null ? "" : r.get("topic").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement element : s.list("topics")) {
                JsonObject t = element.getAsJsonObject();
                if (inCircle(t, r) && t.has("share") && StubContentEndpoints.count(t, "type") == r.getLong(0, "t")
                        && (t.get("title").getAsString() + " " + t.get("content").getAsString()).toLowerCase().contains(words)) {
                    found.add(t);
                }
            }
            long len = r.getLong(20, "len");
            JsonArray out = new JsonArray();
            for (long i = found.size() - 1 - r.getLong(0, "idx") * len; i >= 0 && out.size() < len; i--) {
                out.add(StubContentEndpoints.topicView(s, found.get((int) i).getAsJsonObject(), r.get("lguid")));
            }
            return StubServer.ok(out);
        });
        // topic/search: gid and one of cid/st (category), eid, lid (label), topic (keyword);
        // idx is the page (from 0) of len topics, newest first.
        s.on("topic/search", r -> {
            String keyword = r.get("topic");
            JsonArray found = new JsonArray();
            for (JsonElement element : StubStartEndpoints.filter(s.list("topics"), r, "gid", "cid", "eid")) {
                JsonObject topic = element.getAsJsonObject();
                boolean label = r.get("lid") == null || topic.has("labels") && topic.getAsJsonArray("labels").contains(new JsonPrimitive(r.getLong(0, "lid")));
                boolean state = r.get("st") == null || StubContentEndpoints.count(topic, "cid") == r.getLong(0, "st");
                boolean text = keyword == null || (topic.get("title").getAsString() + " " + topic.get("content").getAsString()).toLowerCase().contains(keyword.toLowerCase());
                if (label && state && text && !topic.has("share")) {
                    found.add(topic);
                }
            }
            long len = r.getLong(20, "len");
            JsonArray out = new JsonArray();
            for (long i = found.size() - 1 - r.getLong(0, "idx") * len; i >= 0 && out.size() < len; i--) {
                out.add(StubContentEndpoints.topicView(s, found.get((int) i).getAsJsonObject(), r.get("lguid")));
            }
            return StubServer.ok(out);
        });
        // api/topic/delete: uid, tid; only the author deletes; the topic's replies go with it.
        s.on("api/topic/delete", r -> {
            JsonObject topic = s.find("topics", "id", r.get("tid"));
            if (!isTo(topic, r.get("uid"))) {
                return StubServer.fail(1, "NO_DATA");
            }
            s.list("topics").remove(topic);
            for (Iterator<JsonElement> it = s.list("replies").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("tid").getAsString().equals(r.get("tid"))) {
                    it.remove();
                }
            }
            return StubServer.ok(null);
        });
    }

    /** The topics that match, newest first, paged by mid/len, as the asking user (lguid) sees them. */
    private static Object topics(StubServer s, StubServer.Request r, Predicate<JsonObject> match) {
        JsonArray found = new JsonArray();
        for (JsonElement topic : s.list("topics")) {
            if (match.test(topic.getAsJsonObject())) {
                found.add(topic);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement topic : StubContentEndpoints.page(found, r)) {
            JsonObject view = StubContentEndpoints.topicView(s, topic.getAsJsonObject(), r.get("lguid"));
            view.addProperty("isJoin", repliedBy(s, topic.getAsJsonObject(), r.get("lguid")) ? 1 : 0);
            out.add(view);
        }
        return StubServer.ok(out);
    }

    private static boolean repliedBy(StubServer s, JsonObject topic, String uid) {
        for (JsonElement reply : s.list("replies")) {
            JsonObject item = reply.getAsJsonObject();
            if (item.get("tid").getAsLong() == topic.get("id").getAsLong() && item.get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** The topic is in the asked circle (gid). */
    private static boolean inCircle(JsonObject topic, StubServer.Request r) {
        return StubContentEndpoints.count(topic, "gid") == r.getLong(0, "gid");
    }

    /** The topic was created by this user. */
    private static boolean isTo(JsonObject topic, String uid) {
        return topic != null && topic.has("creator") && topic.get("creator").getAsString().equals(uid);
    }
}
