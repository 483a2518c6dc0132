package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Server stand-in: what the home page asks for beside the lists of the other Stub*Endpoints. The
 * circle's search labels ("topicLabels" by gid), its pinned topics ("topics" with "top"), the
 * WeChat guides ("guides"), the open lives ("openLives" by sku), a special item's configs
 * ("specialItems" by id), the click tracks the app posts (kept in "trackClicks") and the picture
 * host's files of pushed notices ("pictures": name, content).
 */
final class StubHomeEndpoints {
    private StubHomeEndpoints() {
    }

    static void register(StubServer s) {
        // label/g-lbs: gid → [{type, value, showLabel}].
        s.on("label/g-lbs", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement element : StubStartEndpoints.filter(s.list("topicLabels"), r, "gid")) {
                JsonObject label = element.getAsJsonObject();
                label.remove("gid");
                out.add(label);
            }
            return StubServer.ok(out);
        });
        // topic/top-list: lguid, gid → the circle's pinned topics, newest first, as lguid sees them.
        s.on("topic/top-list", r -> {
            JsonArray out = new JsonArray();
            JsonArray topics = StubStartEndpoints.filter(s.list("topics"), r, "gid");
            for (int i = topics.size() - 1; i >= 0; i--) {
                JsonObject topic = topics.get(i).getAsJsonObject();
                if (topic.has("top") && topic.get("top").getAsBoolean()) {
                    JsonObject view = StubContentEndpoints.topicView(s, topic, r.get("lguid"));
                    view.addProperty("isHightLight", topic.has("highlight") && topic.get("highlight").getAsBoolean());
                    out.add(view);
                }
            }
            return StubServer.ok(out);
        });
        // guideJump/getByAppAndSku: _v191217 is the app type and sku RSA-encrypted with the guide
        // server's public key, which the stand-in cannot read; so all guides are answered and the
        // app picks the enabled one of its scene. Envelope {code, msg, data}.
        s.on("guideJump/getByAppAndSku", r -> StubStartEndpoints.coded(1, s.list("guides")));
        // live/findToday: skuId, playType, userId → the sku's open lives not ended (states 2),
        // subscribe set for userId; the app picks today's.
        s.on("live/findToday", r -> lives(s, r, Long.MIN_VALUE, Long.MAX_VALUE));
        // live/findRecent: skuId, day, userId → the same, starting from today within day days.
        s.on("live/findRecent", r -> {
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            return lives(s, r, today, today + r.getLong(7, "day") * 86_400_000L);
        });
        // track/v2/oclick: JSON body {"track": base64 of the signed params}; the click is kept.
        s.on("track/v2/oclick", r -> {
            if (r.get("track") == null) {
                return StubServer.fail(1, "track");
            }
            JsonObject click = new JsonObject();
            click.addProperty("track", r.get("track"));
            click.addProperty("time", System.currentTimeMillis());
            s.list("trackClicks").add(click);
            return StubServer.ok(String.valueOf(s.list("trackClicks").size()));
        });
        // pictures/<name>: a picture of the picture host (a pushed notice's image), its stored
        // content; none of that name answers 404.
        s.on("pictures/{id}", r -> {
            JsonObject picture = s.find("pictures", "name", r.get("{id}"));
            return picture == null ? null : picture.get("content");
        });
        // learn-app/en-item/get-item: itemId → SpecialItemInfo {configs: {jxsp, dxsp, tkzx}}.
        s.on("learn-app/en-item/get-item", r -> {
            JsonObject item = s.find("specialItems", "id", r.get("itemId"));
            if (item == null || !item.has("configs")) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject info = new JsonObject();
            info.add("configs", item.get("configs").deepCopy());
            return StubServer.ok(info);
        });
    }

    private static Object lives(StubServer s, StubServer.Request r, long from, long to) {
        JsonArray out = new JsonArray();
        for (JsonElement element : StubStartEndpoints.filter(s.list("openLives"), r, "skuId")) {
            JsonObject live = element.getAsJsonObject();
            long start = live.get("startDate").getAsLong();
            if (live.get("states").getAsInt() != 2 && start >= from && start < to) {
                live.addProperty("subscribe", StubStartEndpoints.subscribed(live, r.get("userId")));
                live.remove("subscribers");
                out.add(live);
            }
        }
        return StubServer.ok(out);
    }
}
