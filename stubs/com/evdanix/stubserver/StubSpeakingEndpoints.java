package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in: speaking practice (CetApi spoken/*, spoken-test/*, rank/spoken, share/s-t) and
 * the user's exam school (s/save-u-s-a). State: "spokens" (the texts to read), "spokenTests" (a
 * user's scored reading of one, one per user and text: {id, spokenId, userId, score, audioSecond,
 * audio, wrongWords, cardId, cateId, createTime, praisers}), shares become forum topics.
 */
final class StubSpeakingEndpoints {
    private StubSpeakingEndpoints() {
    }

    static void register(StubServer s) {
        // get-spokens: skuId (here the app sends its source type, 1 or 2), cardId (cateId), userId,
        // pageIndex (from 1), pageSize; a card belongs to one sku, so the card picks the texts.
        s.on("learn-app/spoken/get-spokens", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement spoken : StubStartEndpoints.filter(s.list("spokens"), r, "cardId", "cateId")) {
                out.add(listView(s, spoken.getAsJsonObject(), r.get("userId")));
            }
            return StubServer.ok(pageOf(out, r));
        });
        // get-my-spokens: the texts the user has a reading of.
        s.on("learn-app/spoken/get-my-spokens", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement spoken : StubStartEndpoints.filter(s.list("spokens"), r, "skuId")) {
                JsonObject view = listView(s, spoken.getAsJsonObject(), r.get("userId"));
                if (view.get("hasLog").getAsInt() == 1) {
                    out.add(view);
                }
            }
            return StubServer.ok(pageOf(out, r));
        });
        s.on("learn-app/spoken/get-spoken-by-id", r -> {
            JsonObject spoken = s.find("spokens", "id", r.get("id"));
            return spoken == null ? StubServer.fail(1, "NO_DATA") : StubServer.ok(spoken);
        });
        // get-rank: spokenId, userId: the user's reading ranked among the text's readings.
        s.on("learn-app/rank/spoken/get-rank", r -> {
            JsonObject test = testOf(s, r.get("spokenId"), r.get("userId"));
            return test == null ? StubServer.fail(1, "NO_DATA") : StubServer.ok(rankView(s, test, r.get("userId")));
        });
        // top-10-one: the best reading of the text, for loginUserId.
        s.on("learn-app/rank/spoken/top-10-one", r -> {
            JsonArray tests = ranked(s, r.get("spokenId"));
            return tests.size() == 0 ? StubServer.fail(1, "NO_DATA") : StubServer.ok(rankView(s, tests.get(0).getAsJsonObject(), r.get("loginUserId")));
        });
        // get-spoken-test-result: spokenId, userId: the user's reading of the text (none: NO_DATA,
        // as the app's record sync takes a list with at least one reading).
        s.on("learn-app/spoken-test/get-spoken-test-result", r -> {
            JsonObject test = testOf(s, r.get("spokenId"), r.get("userId"));
            if (test == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonArray out = new JsonArray();
            out.add(testView(test));
            return StubServer.ok(out);
        });
        // praise: testId, upUserId; once per user; answers the praise count.
        s.on("learn-app/spoken-test/praise", r -> {
            JsonObject test = s.find("spokenTests", "id", r.get("testId"));
            if (test == null || s.find("users", "id", r.get("upUserId")) == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonArray praisers = test.getAsJsonArray("praisers");
            if (!praisers.contains(new JsonPrimitive(r.get("upUserId")))) {
                praisers.add(r.get("upUserId"));
            }
            return StubServer.ok(praisers.size());
        });
        // save: userId, spokenId, score, audioSecond, wrongWords (query) and the audio part; the
        // new reading replaces the user's earlier one of the text ("del").
        s.on("learn-app/spoken-test/save", r -> {
            JsonObject spoken = s.find("spokens", "id", r.get("spokenId"));
            if (spoken == null || s.find("users", "id", r.get("userId")) == null || r.get("audio_file") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject old = testOf(s, r.get("spokenId"), r.get("userId"));
            if (old != null) {
                s.list("spokenTests").remove(old);
            }
            JsonObject test = new JsonObject();
            long id = s.nextId("spokenTests");
            test.addProperty("id", id);
            test.addProperty("spokenId", spoken.get("id").getAsLong());
            test.addProperty("userId", r.getLong(0, "userId"));
            test.addProperty("cardId", StubContentEndpoints.count(spoken, "cardId"));
            test.addProperty("cateId", StubContentEndpoints.count(spoken, "cateId"));
            test.addProperty("score", Math.max(0, Math.min(100, r.getLong(0, "score"))));
            test.addProperty("audioSecond", r.getLong(0, "audioSecond"));
            test.addProperty("audio", "spoken-test/" + id + ".wav");
            // The app URL-encodes wrongWords itself before the query encodes it again: decoded once more here.
            test.addProperty("wrongWords", r.get("wrongWords") == null ? "[]" : java.net.URLDecoder.decode(r.get("wrongWords"), java.nio.charset.StandardCharsets.UTF_8));
            test.addProperty("createTime", System.currentTimeMillis());
            test.add("praisers", new JsonArray());
            s.list("spokenTests").add(test);
            JsonObject out = new JsonObject();
            out.add("cur", testView(test));
            out.add("del", old == null ? null : testView(old));
            return StubServer.ok(out);
        });
        // Sharing a reading posts it to the forum: the topic id; a shared one answers state 2
        // (already shared) with its topic id.
        // s-t/{spokenId}: the user's reading of that text (its score curve page shares it).
        s.on("learn-app/share/s-t/{id}", r -> {
            JsonObject test = testOf(s, r.get("{id}"), r.get("userId"));
            return share(s, test == null ? null : test.get("id").getAsString(), r.get("userId"), r.get("groupId"));
        });
        s.on("learn-app/share/s-t", r -> share(s, r.get("testId"), r.get("userId"), r.get("groupId")));
        // s/save-u-s-a: uId, rId (region), sId (school), year.
        s.on("s/save-u-s-a", r -> {
            if (s.find("users", "id", r.get("uId")) == null || r.get("sId") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject answer = s.find("userSchools", "uId", r.get("uId"));
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("uId", r.get("uId"));
                s.list("userSchools").add(answer);
            }
            answer.addProperty("rId", r.getLong(0, "rId"));
            answer.addProperty("sId", r.getLong(0, "sId"));
            answer.addProperty("year", r.get("year"));
            return StubServer.ok(null);
        });
    }

    private static Object share(StubServer s, String testId, String userId, String groupId) {
        JsonObject test = s.find("spokenTests", "id", testId);
        if (test == null || s.find("users", "id", userId) == null) {
            return StubServer.fail(1, "NO_DATA");
        }
        JsonObject shared = s.find("topics", "spokenTestId", testId);
        if (shared != null) {
            JsonObject again = StubServer.fail(2, "已分享");
            again.addProperty("resInfo", shared.get("id").getAsString());
            return again;
        }
        JsonObject spoken = s.find("spokens", "id", test.get("spokenId").getAsString());
        JsonObject topic = new JsonObject();
        topic.addProperty("id", s.nextId("topics"));
        topic.addProperty("creator", Long.parseLong(userId));
        topic.addProperty("gid", groupId == null ? 0 : Long.parseLong(groupId));
        topic.addProperty("cid", 0);
        topic.addProperty("type", 4);
        topic.addProperty("share", 1);
        topic.addProperty("spokenTestId", test.get("id").getAsLong());
        topic.addProperty("title", spoken.get("title").getAsString());
        topic.addProperty("content", spoken.get("english").getAsString());
        topic.add("audio", test.get("audio"));
        topic.add("audioTime", test.get("audioSecond"));
        topic.addProperty("createTime", System.currentTimeMillis());
        s.list("topics").add(topic);
        return StubServer.ok(topic.get("id").getAsString());
    }

    /** OralListInfo for the asking user: its readings count, whether the user read it, the best reader. */
    private static JsonObject listView(StubServer s, JsonObject spoken, String userId) {
        JsonObject out = spoken.deepCopy();
        JsonArray tests = ranked(s, spoken.get("id").getAsString());
        out.addProperty("testNum", tests.size());
        out.addProperty("hasLog", testOf(s, spoken.get("id").getAsString(), userId) == null ? 0 : 1);
        out.add("first", tests.size() == 0 ? null : user(s, tests.get(0).getAsJsonObject().get("userId").getAsString()));
        return out;
    }

    /** The text's readings, best score first (the earlier one first on a tie). */
    private static JsonArray ranked(StubServer s, String spokenId) {
        List<JsonObject> tests = new ArrayList<>();
        for (JsonElement element : s.list("spokenTests")) {
            if (element.getAsJsonObject().get("spokenId").getAsString().equals(spokenId)) {
                tests.add(element.getAsJsonObject());
            }
        }
        tests.sort((a, b) -> Long.compare(b.get("score").getAsLong(), a.get("score").getAsLong()));
        JsonArray out = new JsonArray();
        tests.forEach(out::add);
        return out;
    }

    private static JsonObject testOf(StubServer s, String spokenId, String userId) {
        for (JsonElement element : s.list("spokenTests")) {
            JsonObject test = element.getAsJsonObject();
            if (test.get("spokenId").getAsString().equals(spokenId) && test.get("userId").getAsString().equals(userId)) {
                return test;
            }
        }
        return null;
    }

    /** OralDetailToptenInfo: the reading's place among the text's readings, for the asking user. */
    private static JsonObject rankView(StubServer s, JsonObject test, String asking) {
        JsonArray tests = ranked(s, test.get("spokenId").getAsString());
        JsonObject spoken = s.find("spokens", "id", test.get("spokenId").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("type", 1);
        out.addProperty("skuId", spoken == null ? 0 : StubContentEndpoints.count(spoken, "skuId"));
        out.add("userId", test.get("userId"));
        out.add("scores", test.get("score"));
        int rank = 1;
        while (rank <= tests.size() && tests.get(rank - 1) != test) {
            rank++;
        }
        out.addProperty("rank", rank);
        out.addProperty("praise", test.getAsJsonArray("praisers").size());
        out.addProperty("hasPraise", asking != null && test.getAsJsonArray("praisers").contains(new JsonPrimitive(asking)) ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("id", test.get("id"));
        data.add("audio", test.get("audio"));
        out.add("testData", data);
        out.add("user", user(s, test.get("userId").getAsString()));
        return out;
    }

    private static JsonObject testView(JsonObject test) {
        JsonObject out = test.deepCopy();
        out.remove("praisers");
        out.addProperty("upNum", test.getAsJsonArray("praisers").size());
        return out;
    }

    private static JsonObject user(StubServer s, String id) {
        JsonObject user = s.find("users", "id", id);
        JsonObject out = new JsonObject();
        out.addProperty("username", user == null ? "" : user.get("username").getAsString());
        out.addProperty("picUrl", user == null || !user.has("picUrl") ? "" : user.get("picUrl").getAsString());
        return out;
    }

    /** Page pageIndex (from 1) of pageSize items. */
    private static JsonArray pageOf(JsonArray items, StubServer.Request r) {
        long size = r.getLong(20, "pageSize");
        long from = (Math.max(1, r.getLong(1, "pageIndex")) - 1) * size;
        JsonArray out = new JsonArray();
        for (long i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get((int) i));
        }
        return out;
    }
}
