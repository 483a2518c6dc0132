package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in: what the question bank's AI report adds to a report (reports/reports, built by
 * StubQbankReportEndpoints): for an AI homework paper (source 18), the user's mastery of each testing
 * point over all the AI homework papers the user handed in ("pointInfosForAi": pointName and
 * accuracRate, the share of the user's answers on that point that were right, in percent).
 */
final class StubQbankAiReportEndpoints {
    private StubQbankAiReportEndpoints() {
    }

    static void register(StubServer s) {
    }

    static void addAiMastery(StubServer s, JsonObject paper, JsonObject report) {
        if (paper.get("source").getAsInt() != 18) {
            return;
        }
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonElement element : s.list("qbankUserPapers")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("source").getAsInt() != 18 || other.get("paperState").getAsInt() != 100
                    || !other.get("userId").getAsString().equals(paper.get("userId").getAsString())) {
                continue;
            }
            for (JsonElement answer : other.getAsJsonArray("answers")) {
                JsonObject title = s.find("qbankTitles", "titleId", answer.getAsJsonObject().get("titleId").getAsString());
                if (title == null || !title.has("pointName")) {
                    continue;
                }
                int[] c = counts.computeIfAbsent(title.get("pointName").getAsString(), k -> new int[2]);
                c[0] += answer.getAsJsonObject().get("status").getAsInt() == 1 ? 1 : 0;
                c[1]++;
            }
        }
        JsonArray points = new JsonArray();
        counts.forEach((name, c) -> {
            JsonObject point = new JsonObject();
            point.addProperty("pointName", name);
            point.addProperty("accuracRate", Math.round(c[0] * 1000.0 / c[1]) / 10.0);
            points.add(point);
        });
        report.add("pointInfosForAi", points);
    }
}
