package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Server stand-in: the old words rank of the cet screens (level scores and today's rank) and the
 * old words' progress sync. State: "wordScores" (one entry per user and SKU: uId, sId (school),
 * sku, scores); "syncedWordStates", "syncedScores", "syncedWordRecords" (the rows the app uploaded,
 * as its tables hold them).
 */
final class StubScreensEndpoints {
    private StubScreensEndpoints() {
    }

    static void register(StubServer s) {
        // top/score-up: sku, uId, sId, scores; the user's total is raised to the sent value.
        s.on("top/score-up", r -> {
            String uId = r.get("uId");
            String sku = r.get("sku");
            if (uId == null || sku == null) {
                return StubServer.fail(1, "uId, sku");
            }
            long scores = r.getLong(0, "scores");
            synchronized (s) {
                JsonObject entry = entry(s, uId, sku);
                if (entry == null) {
                    entry = new JsonObject();
                    entry.addProperty("uId", uId);
                    entry.addProperty("sku", sku);
                    entry.addProperty("scores", 0L);
                    s.list("wordScores").add(entry);
                }
                if (r.get("sId") != null) {
                    entry.addProperty("sId", r.get("sId"));
                }
                entry.addProperty("scores", Math.max(scores, entry.get("scores").getAsLong()));
            }
            return StubServer.ok("");
        });
        // top/score-down: sku, uId; the user's place among the SKU's users (rank 1 = most scores).
        s.on("top/score-down", r -> rank(s, r.get("uId"), r.get("sku"), true));
        // top/mine: sku, uId; the same place as {rank, scores}.
        s.on("top/mine", r -> rank(s, r.get("uId"), r.get("sku"), false));
        // u/u (JSON body): wordStateRecords, scoreRecords, wordRecords; each row replaces the kept
        // row with the same user, SKU and table key.
        s.on("u/u", r -> {
            synchronized (s) {
                keep(s, "syncedWordStates", r.get("wordStateRecords"), "wordid");
                keep(s, "syncedScores", r.get("scoreRecords"), "ishighword", "mission_id", "chapterid");
                keep(s, "syncedWordRecords", r.get("wordRecords"), "ishighword");
            }
            return StubServer.ok("");
        });
        // d/d: userId, skuId; the rows kept for that user and SKU.
        s.on("d/d", r -> {
            String user = r.get("userId");
            String sku = r.get("skuId");
            if (user == null || sku == null) {
                return StubServer.fail(1, "userId, skuId");
            }
            JsonObject out = new JsonObject();
            synchronized (s) {
                out.add("wordStateRecords", kept(s, "syncedWordStates", user, sku));
                out.add("scoreRecords", kept(s, "syncedScores", user, sku));
                out.add("wordRecords", kept(s, "syncedWordRecords", user, sku));
            }
            return StubServer.ok(out);
        });
    }

    private static void keep(StubServer s, String list, String rows, String... key) {
        if (rows == null) {
            return;
        }
        JsonArray kept = s.list(list);
        for (JsonElement element : JsonParser.parseString(rows).getAsJsonArray()) {
            JsonObject row = element.getAsJsonObject();
            row.remove("id");
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (sameKey(kept.get(i).getAsJsonObject(), row, key)) {
                    kept.remove(i);
                }
            }
            kept.add(row);
        }
    }

    private static boolean sameKey(JsonObject a, JsonObject b, String... key) {
        for (String field : new String[]{"userid", "skuid"}) {
            if (!String.valueOf(a.get(field)).equals(String.valueOf(b.get(field)))) {
                return false;
            }
        }
        for (String field : key) {
            if (!String.valueOf(a.get(field)).equals(String.valueOf(b.get(field)))) {
                return false;
            }
        }
        return true;
    }

    private static JsonArray kept(StubServer s, String list, String user, String sku) {
        JsonArray out = new JsonArray();
        for (JsonElement element : s.list(list)) {
            JsonObject row = element.getAsJsonObject();
            if (user.equals(String.valueOf(row.get("userid"))) && sku.equals(String.valueOf(row.get("skuid")))) {
                out.add(row);
            }
        }
        return out;
    }

    private static JsonObject entry(StubServer s, String uId, String sku) {
        for (JsonElement element : s.list("wordScores")) {
            JsonObject item = element.getAsJsonObject();
            if (uId.equals(item.get("uId").getAsString()) && sku.equals(item.get("sku").getAsString())) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject rank(StubServer s, String uId, String sku, boolean rankInfo) {
        if (uId == null || sku == null) {
            return StubServer.fail(1, "uId, sku");
        }
        synchronized (s) {
            JsonObject mine = entry(s, uId, sku);
            if (mine == null) {
                return StubServer.ok(null);
            }
            long scores = mine.get("scores").getAsLong();
            int rank = 1;
            JsonArray all = s.list("wordScores");
            for (JsonElement element : all) {
                JsonObject item = element.getAsJsonObject();
                if (sku.equals(item.get("sku").getAsString()) && item.get("scores").getAsLong() > scores) {
                    rank++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("rank", rank);
            out.addProperty("scores", scores);
            if (rankInfo) {
                out.addProperty("rankState", "1");
                out.addProperty("rankingCode", uId);
            }
            return StubServer.ok(out);
        }
    }
}
