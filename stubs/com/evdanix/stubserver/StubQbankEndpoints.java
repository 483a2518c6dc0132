package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in: the question bank's answer sheet (Qbank). A paper's questions ("qbankTitles",
 * by paperId; a type-training paper "txjx-&lt;typeCode&gt;" holds every question of that type), a
 * user's paper with its answers ("qbankUserPapers": userPaperId, paperId, userId, source,
 * paperState 1 in progress / 100 handed in, useTime, recordTime, answers [titleId, userAnswer,
 * userScore, status 0 undone / 1 right / 2 wrong], count, rightCount, errorCount, score,
 * totalScore), loading a paper (titles/titles, titles/txjxTitles), saving or handing it in
 * (titles/submits, which marks each answer) and the training types (subject/titleTypes).
 */
final class StubQbankEndpoints {
    private StubQbankEndpoints() {
    }

    static void register(StubServer s) {
        s.on("titles/titles", r -> paper(s, r, r.get("paperId")));
        s.on("titles/txjxTitles", r -> paper(s, r, "txjx-" + r.get("typeCode")));
        s.on("titles/submits", r -> submit(s, r));
        s.on("subject/titleTypes", r -> {
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonElement element : s.list("qbankTitles")) {
                JsonObject title = element.getAsJsonObject();
                JsonObject type = types.computeIfAbsent(title.get("typeCode").getAsString(), code -> {
                    JsonObject t = new JsonObject();
                    t.addProperty("typeCode", Integer.parseInt(code));
                    t.addProperty("typeName", title.get("typeName").getAsString());
                    t.addProperty("count", 0);
                    return t;
                });
                type.addProperty("count", type.get("count").getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            types.values().forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("types", list);
            return StubServer.ok(answer);
        });
    }

    /** The questions of a paper (or of a type-training paper "txjx-…"), in order. */
    private static JsonArray titles(StubServer s, String paperId) {
        JsonArray titles = new JsonArray();
        for (JsonElement element : s.list("qbankTitles")) {
            JsonObject title = element.getAsJsonObject();
            if (paperId != null && (paperId.equals(title.get("paperId").getAsString())
                    || paperId.equals("txjx-" + title.get("typeCode").getAsString()))) {
                titles.add(title.deepCopy());
            }
        }
        return titles;
    }

    /** The user's paper when userPaperId is given (theirs only), else the paper fresh. */
    private static Object paper(StubServer s, StubServer.Request r, String paperId) {
        JsonObject answer = new JsonObject();
        JsonObject userPaper = s.find("qbankUserPapers", "userPaperId", r.get("userPaperId"));
        if (r.get("userPaperId") != null) {
            if (userPaper == null || !userPaper.get("userId").getAsString().equals(r.get("userId"))) {
                return StubServer.fail(1, "no such paper");
            }
            paperId = userPaper.get("paperId").getAsString();
        }
        JsonArray titles = titles(s, paperId);
        if (titles.size() == 0) {
            return StubServer.fail(1, "NO_DATA");
        }
        if (userPaper != null) {
            for (JsonElement element : titles) {
                JsonObject title = element.getAsJsonObject();
                for (JsonElement a : userPaper.getAsJsonArray("answers")) {
                    if (a.getAsJsonObject().get("titleId").getAsLong() == title.get("titleId").getAsLong()) {
                        a.getAsJsonObject().entrySet().forEach(e -> title.add(e.getKey(), e.getValue()));
                    }
                }
            }
        }
        answer.addProperty("id", paperId);
        answer.addProperty("userPaperId", userPaper == null ? "" : userPaper.get("userPaperId").getAsString());
        answer.addProperty("name", name(s, paperId));
        answer.addProperty("paperState", userPaper == null ? 0 : userPaper.get("paperState").getAsInt());
        answer.addProperty("useTime", userPaper == null ? 0 : userPaper.get("useTime").getAsLong());
        answer.add("titles", titles);
        return StubServer.ok(answer);
    }

    private static String name(StubServer s, String paperId) {
        for (String list : new String[] {"qbankPapers", "qbankSpecials"}) {
            JsonObject paper = s.find(list, "id", paperId);
            if (paper != null) {
                return paper.get("name").getAsString();
            }
        }
        return "";
    }

    /** Saves (paperState 1) or hands in (100) the user's answers; each is marked against the paper. */
    private static Object submit(StubServer s, StubServer.Request r) {
        String paperId = r.get("paperId");
        JsonArray titles = titles(s, paperId);
        if (titles.size() == 0 || r.get("userId") == null) {
            return StubServer.fail(1, "no such paper");
        }
        JsonObject userPaper = s.find("qbankUserPapers", "userPaperId", r.get("userPaperId"));
        if (userPaper == null) {
            userPaper = new JsonObject();
            long id = s.nextId("qbankUserPapers");
            userPaper.addProperty("id", id);
            userPaper.addProperty("userPaperId", "up-" + id);
            s.list("qbankUserPapers").add(userPaper);
        } else if (!userPaper.get("userId").getAsString().equals(r.get("userId"))) {
            return StubServer.fail(1, "no such paper");
        }
        Map<Long, JsonObject> given = new LinkedHashMap<>();
        if (r.get("answers") != null) {
            for (JsonElement a : JsonParser.parseString(r.get("answers")).getAsJsonArray()) {
                given.put(a.getAsJsonObject().get("titleId").getAsLong(), a.getAsJsonObject());
            }
        }
        JsonArray answers = new JsonArray();
        int right = 0;
        int wrong = 0;
        double score = 0;
        double totalScore = 0;
        for (JsonElement element : titles) {
            JsonObject title = element.getAsJsonObject();
            double full = title.get("score").getAsDouble();
            totalScore += full;
            JsonObject a = given.get(title.get("titleId").getAsLong());
            String userAnswer = a == null || !a.has("userAnswer") || a.get("userAnswer").isJsonNull() ? "" : a.get("userAnswer").getAsString();
            double userScore = a == null || !a.has("userScore") ? 0 : Math.min(full, a.get("userScore").getAsDouble());
            int status = 0;
            if (title.get("typeCode").getAsInt() == 4) {
                if (!userAnswer.isEmpty() || userScore > 0) {
                    status = userScore >= full ? 1 : 2;
                }
            } else if (!userAnswer.isEmpty()) {
                status = userAnswer.equals(title.get("answer").getAsString()) ? 1 : 2;
                userScore = status == 1 ? full : 0;
            }
            right += status == 1 ? 1 : 0;
            wrong += status == 2 ? 1 : 0;
            score += userScore;
            JsonObject marked = new JsonObject();
            marked.addProperty("titleId", title.get("titleId").getAsLong());
            marked.addProperty("userAnswer", userAnswer);
            marked.addProperty("userScore", userScore);
            marked.addProperty("status", status);
            answers.add(marked);
        }
        userPaper.addProperty("paperId", paperId);
        userPaper.addProperty("userId", r.getLong(0, "userId"));
        userPaper.addProperty("source", r.getLong(0, "source"));
        userPaper.addProperty("paperState", r.getLong(0, "paperState") == 100 ? 100 : 1);
        userPaper.addProperty("useTime", r.getLong(0, "useTime"));
        userPaper.addProperty("recordTime", System.currentTimeMillis());
        userPaper.add("answers", answers);
        userPaper.addProperty("count", titles.size());
        userPaper.addProperty("rightCount", right);
        userPaper.addProperty("errorCount", wrong);
        userPaper.addProperty("score", score);
        userPaper.addProperty("totalScore", totalScore);
        StubServer.Request load = new StubServer.Request();
        load.params.put("userPaperId", userPaper.get("userPaperId").getAsString());
        load.params.put("userId", r.get("userId"));
        return paper(s, load, paperId);
    }
}
