package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Server stand-in: listening (CetApi learn-app/listen-*). Papers hold articles, articles hold
 * sentences and titles (with their keys). A user's work on an article is one "user paper" (upid):
 * sentences studied and answers sent are kept per user; the report is scored from those answers.
 */
final class StubListeningEndpoints {
    private StubListeningEndpoints() {
    }

    static void register(StubServer s) {
        s.on("learn-app/listen-paper/p-l", r -> StubServer.ok(StubStartEndpoints.filter(s.list("listenPapers"), r, "skuId")));
        // The paper and article the user worked on last, or the sku's first.
        s.on("learn-app/listen-paper/index", r -> {
            JsonObject last = null;
            for (JsonElement element : s.list("listenUserPapers")) {
                if (element.getAsJsonObject().get("uid").getAsString().equals(r.get("uid"))) {
                    last = element.getAsJsonObject();
                }
            }
            JsonObject article = last != null ? s.find("listenArticles", "id", last.get("aid").getAsString()) : null;
            JsonArray papers = StubStartEndpoints.filter(s.list("listenPapers"), r, "skuId");
            JsonObject paper = article != null ? s.find("listenPapers", "id", article.get("paperId").getAsString())
                    : papers.size() > 0 ? papers.get(0).getAsJsonObject() : null;
            if (paper == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            if (article == null) {
                article = s.find("listenArticles", "paperId", paper.get("id").getAsString());
            }
            JsonObject index = paper.deepCopy();
            if (article != null) {
                JsonObject study = progress(s, r.get("uid"), article);
                study.addProperty("userPaperId", userPaper(s, r.get("uid"), article, false));
                index.add("studyArticle", study);
            }
            return StubServer.ok(index);
        });
        s.on("learn-app/listen-article/a-l", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement element : s.list("listenArticles")) {
                JsonObject article = element.getAsJsonObject();
                if (article.get("paperId").getAsString().equals(r.get("pid"))) {
                    out.add(progress(s, r.get("uid"), article));
                }
            }
            return StubServer.ok(out);
        });
        s.on("learn-app/listen-sentence/s-l", r -> StubServer.ok(StubStartEndpoints.filter(s.list("listenSentences"), articleOf(r), "aid")));
        // The user's current paper changes (pid; aid 0 = its first article): that work is the last one.
        s.on("learn-app/listen-sentence/upd-s", r -> {
            String aid = r.get("aid");
            JsonObject article = aid != null && !"0".equals(aid) ? s.find("listenArticles", "id", aid)
                    : s.find("listenArticles", "paperId", r.get("pid"));
            if (article == null || r.get("uid") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject paper = s.find("listenUserPapers", "id", String.valueOf(userPaper(s, r.get("uid"), article, true)));
            s.list("listenUserPapers").remove(paper);
            s.list("listenUserPapers").add(paper);
            return StubServer.ok(null);
        });
        // A sentence studied: the article's progress moves to it; sentence 0 starts the article again.
        s.on("learn-app/listen-sentence/p-s", r -> {
            JsonObject article = s.find("listenArticles", "id", r.get("aid"));
            JsonObject sentence = s.find("listenSentences", "id", r.get("sid"));
            if (article == null || (sentence == null && r.getLong(-1, "sid") != 0) || r.get("uid") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject paper = s.find("listenUserPapers", "id", String.valueOf(userPaper(s, r.get("uid"), article, true)));
            if (sentence == null) {
                paper.addProperty("studySentenceNo", 0);
                return StubServer.ok(null);
            }
            paper.addProperty("studySentenceNo", Math.max(StubContentEndpoints.count(paper, "studySentenceNo"), sentence.get("no").getAsLong()));
            paper.addProperty("useTime", StubContentEndpoints.count(paper, "useTime") + r.getLong(0, "useTime"));
            return StubServer.ok(null);
        });
        // The article's titles for a new try (with their keys: the app shows the right answer once one is chosen).
        s.on("learn-app/listen-title/g-l", r -> {
            JsonObject article = s.find("listenArticles", "id", r.get("aid"));
            if (article == null || r.get("uid") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject exercise = new JsonObject();
            exercise.addProperty("id", userPaper(s, r.get("uid"), article, true));
            exercise.addProperty("useTime", 0);
            JsonArray titles = new JsonArray();
            for (JsonElement element : s.list("listenTitles")) {
                JsonObject title = element.getAsJsonObject().deepCopy();
                if (title.get("aid").getAsString().equals(r.get("aid"))) {
                    titles.add(title);
                }
            }
            exercise.add("titles", titles);
            return StubServer.ok(exercise);
        });
        s.on("learn-app/listen-title/s-a", r -> {
            JsonObject title = s.find("listenTitles", "id", r.get("tid"));
            if (title == null || r.get("uid") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonArray answers = s.list("listenAnswers");
            for (int i = answers.size() - 1; i >= 0; i--) {
                JsonObject old = answers.get(i).getAsJsonObject();
                if (same(old, r, "uid") && same(old, r, "upid") && same(old, r, "tid")) {
                    answers.remove(i);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("uid", r.get("uid"));
            answer.addProperty("upid", r.get("upid"));
            answer.addProperty("tid", r.get("tid"));
            answer.addProperty("answer", r.get("answer") == null ? "" : r.get("answer"));
            answer.addProperty("useTime", r.getLong(0, "useTime"));
            answer.addProperty("time", System.currentTimeMillis());
            answers.add(answer);
            return StubServer.ok(null);
        });
        s.on("learn-app/listen-title/result", r -> {
            int right = 0;
            long useTime = 0;
            long endTime = 0;
            String article = null;
            for (JsonElement element : s.list("listenAnswers")) {
                JsonObject answer = element.getAsJsonObject();
                if (same(answer, r, "uid") && same(answer, r, "upid")) {
                    JsonObject title = s.find("listenTitles", "id", answer.get("tid").getAsString());
                    article = title.get("aid").getAsString();
                    if (title.get("answer").getAsString().equalsIgnoreCase(answer.get("answer").getAsString().trim())) {
                        right++;
                    }
                    useTime += answer.get("useTime").getAsLong();
                    endTime = Math.max(endTime, answer.get("time").getAsLong());
                }
            }
            if (article == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            int all = StubStartEndpoints.filter(s.list("listenTitles"), articleOf(article), "aid").size();
            JsonObject report = new JsonObject();
            report.addProperty("allTitle", all);
            report.addProperty("rightNum", right);
            report.addProperty("rightRate", all == 0 ? 0 : right * 100 / all);
            report.addProperty("useTime", useTime);
            report.addProperty("endTime", endTime);
            report.addProperty("sentenceNum", StubStartEndpoints.filter(s.list("listenSentences"), articleOf(article), "aid").size());
            return StubServer.ok(report);
        });
    }

    private static boolean same(JsonObject item, StubServer.Request r, String field) {
        return item.get(field).getAsString().equals(r.get(field));
    }

    private static StubServer.Request articleOf(StubServer.Request r) {
        return articleOf(r.get("aid"));
    }

    private static StubServer.Request articleOf(String aid) {
        StubServer.Request filter = new StubServer.Request();
        filter.params.put("aid", aid);
        return filter;
    }

    /** The user's paper (upid) for the article; made when asked to. */
    private static long userPaper(StubServer s, String uid, JsonObject article, boolean create) {
        for (JsonElement element : s.list("listenUserPapers")) {
            JsonObject paper = element.getAsJsonObject();
            if (paper.get("uid").getAsString().equals(uid) && paper.get("aid").getAsLong() == article.get("id").getAsLong()) {
                return paper.get("id").getAsLong();
            }
        }
        if (!create) {
            return 0;
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("id", s.nextId("listenUserPapers"));
        paper.addProperty("uid", uid);
        paper.addProperty("aid", article.get("id").getAsLong());
        s.list("listenUserPapers").add(paper);
        return paper.get("id").getAsLong();
    }

    /** The article with the user's progress: sentences studied, titles answered and their state. */
    private static JsonObject progress(StubServer s, String uid, JsonObject article) {
        JsonObject out = article.deepCopy();
        String aid = article.get("id").getAsString();
        long upid = userPaper(s, uid, article, false);
        JsonObject paper = s.find("listenUserPapers", "id", String.valueOf(upid));
        int titles = StubStartEndpoints.filter(s.list("listenTitles"), articleOf(aid), "aid").size();
        int answered = 0;
        for (JsonElement element : s.list("listenAnswers")) {
            JsonObject answer = element.getAsJsonObject();
            if (answer.get("uid").getAsString().equals(uid) && answer.get("upid").getAsLong() == upid) {
                answered++;
            }
        }
        out.addProperty("sentenceNum", StubStartEndpoints.filter(s.list("listenSentences"), articleOf(aid), "aid").size());
        out.addProperty("studySentenceNo", paper == null ? 0 : StubContentEndpoints.count(paper, "studySentenceNo"));
        out.addProperty("titleNum", titles);
        out.addProperty("studyTitleNo", answered);
        out.addProperty("titleStatus", answered == 0 ? 0 : answered < titles ? 1 : 2);
        return out;
    }
}
