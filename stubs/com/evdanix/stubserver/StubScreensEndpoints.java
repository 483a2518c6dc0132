package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Server stand-in: the old words rank of the cet screens (level scores and today's rank). State:
 * "wordScores" (one entry per user and SKU: uId, sId (school), sku, scores).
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
