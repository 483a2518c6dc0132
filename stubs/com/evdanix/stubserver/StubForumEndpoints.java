package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * Server stand-in: the forum's "replies to me" endpoints (ForumHttpApi): the list of replies to a
 * user's topics, deleting one of them and deleting all. State: the "replies" list (as reply/publish
 * stores them: {id, tid, uid, frid, content, createTime}); a reply is "to me" when I created its topic.
 */
final class StubForumEndpoints {
    private StubForumEndpoints() {
    }

    static void register(StubServer s) {
        // reply/f-m-replys: uid, mid (replies older than this id; 0 = newest), len.
        s.on("reply/f-m-replys", r -> {
            String uid = r.get("uid");
            long mid = r.getLong(0, "mid");
            long len = r.getLong(20, "len");
            JsonArray replies = s.list("replies");
            JsonArray out = new JsonArray();
            for (int i = replies.size() - 1; i >= 0 && out.size() < len; i--) {
                JsonObject reply = replies.get(i).getAsJsonObject();
                long id = reply.get("id").getAsLong();
                JsonObject topic = s.find("topics", "id", reply.get("tid").getAsString());
                if (!isTo(topic, uid) || (mid != 0 && id >= mid)) {
                    continue;
                }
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

    /** The topic was created by this user. */
    private static boolean isTo(JsonObject topic, String uid) {
        return topic != null && topic.has("creator") && topic.get("creator").getAsString().equals(uid);
    }
}
