package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Server stand-in: endpoints of the main tabs and listening that the other files lack (choosing
 * the listening paper/article, the Me tab's study stats).
 */
final class StubTabsEndpoints {
    private StubTabsEndpoints() {
    }

    static void register(StubServer s) {
        // CetApi.changeListenPaper: the user goes on with this paper's article (aid, or the
        // paper's first when 0); listen-paper/index then answers it as the last worked on.
        s.on("learn-app/listen-sentence/upd-s", r -> {
            JsonObject article = s.find("listenArticles", "id", r.get("aid"));
            if (article == null) {
                article = s.find("listenArticles", "paperId", r.get("pid"));
            }
            if (article == null || r.get("uid") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonArray papers = s.list("listenUserPapers");
            JsonObject mine = null;
            for (int i = papers.size() - 1; i >= 0; i--) {
                JsonObject paper = papers.get(i).getAsJsonObject();
                if (paper.get("uid").getAsString().equals(r.get("uid")) && paper.get("aid").getAsLong() == article.get("id").getAsLong()) {
                    mine = paper;
                    papers.remove(i);
                }
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("id", s.nextId("listenUserPapers"));
                mine.addProperty("uid", r.get("uid"));
                mine.addProperty("aid", article.get("id").getAsLong());
            }
            papers.add(mine);
            return StubServer.ok(null);
        });
        // CetApi.getMonsterHurtInfo: sentences studied and words answered by the user; the rank
        // orders the users by that sum. CetApi writes the path with a trailing blank, which
        // OkHttp trims from the URL.
        s.on("learn-app/learn-step/s-r-t", r -> monsterHurt(s, r.get("userId")));
    }

    private static Object monsterHurt(StubServer s, String userId) {
        if (s.find("users", "id", userId) == null) {
            return StubServer.fail(1, "NO_DATA");
        }
        int mine = studied(s, userId);
        int rank = 1;
        for (JsonElement user : s.list("users")) {
            if (studied(s, user.getAsJsonObject().get("id").getAsString()) > mine) {
                rank++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("studyNum", mine);
        out.addProperty("hurtValue", mine * 10);
        out.addProperty("rank", rank);
        return StubServer.ok(out);
    }

    private static int studied(StubServer s, String uid) {
        int count = 0;
        for (JsonElement element : s.list("listenUserPapers")) {
            JsonObject paper = element.getAsJsonObject();
            if (paper.get("uid").getAsString().equals(uid)) {
                count += (int) StubContentEndpoints.count(paper, "studySentenceNo");
            }
        }
        for (JsonElement element : s.list("wordAnswers")) {
            JsonObject answer = element.getAsJsonObject();
            if (answer.has("uid") && answer.get("uid").getAsString().equals(uid)
                    || answer.has("userId") && answer.get("userId").getAsString().equals(uid)) {
                count++;
            }
        }
        return count;
    }
}
