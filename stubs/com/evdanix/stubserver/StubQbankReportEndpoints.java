package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the question bank's report of a handed-in paper (reports/reports,
 * QbankApi.getReports and ReportService.loadReport), worked out from the users' papers that
 * titles/submits keeps ("qbankUserPapers": userPaperId, paperId, userId, source, paperState 100
 * handed in, useTime, recordTime, answers [titleId, userAnswer, userScore, status 1 right / 2
 * wrong]) and the paper's questions ("qbankTitles": pointName, optional pointId).
 * The report: counts and the correct rate, its place among all handed-in papers of that paper
 * (ranking, totleNum, overcome, maxCorrect, avgCorrect, difficulty 0-5 from the average miss
 * rate), the user's rates on that paper over time (correctArr), the testing points by accuracy
 * (weakest first, also as pointInfosForAi; pointInfo is the weakest below 100 % with the user's
 * last custom practice of it: source 22 on the paper named by its pointId, 100 handed in, 2 half
 * done; pointLevel 1 when every point is at 60 % or more, else 2) and the answer sheet (each
 * question with the user's answer).
 */
final class StubQbankReportEndpoints {
    private StubQbankReportEndpoints() {
    }

    static void register(StubServer s) {
        s.on("reports/reports", r -> {
            JsonObject paper = s.find("qbankUserPapers", "userPaperId", r.get("userPaperId", "userPaperNumber"));
            if (paper == null || paper.get("paperState").getAsInt() != 100) {
                return StubServer.fail(1, "no report for this paper");
            }
            return StubServer.ok(report(s, paper));
        });
    }

    static JsonObject report(StubServer s, JsonObject paper) {
        JsonArray sheet = sheet(s, paper);
        double correct = correct(paper);
        String paperId = paper.get("paperId").getAsString();
        String userId = paper.get("userId").getAsString();
        long recordTime = paper.get("recordTime").getAsLong();

        double max = 0;
        double sum = 0;
        int total = 0;
        int higher = 0;
        int lower = 0;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : s.list("qbankUserPapers")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("paperState").getAsInt() != 100 || !other.get("paperId").getAsString().equals(paperId)) {
                continue;
            }
            double rate = correct(other);
            max = Math.max(max, rate);
            sum += rate;
            total++;
            higher += rate > correct ? 1 : 0;
            lower += rate < correct ? 1 : 0;
            if (other.get("userId").getAsString().equals(userId) && other.get("recordTime").getAsLong() <= recordTime) {
                mine.add(other);
            }
        }
        mine.sort((a, b) -> Long.compare(a.get("recordTime").getAsLong(), b.get("recordTime").getAsLong()));
        JsonArray correctArr = new JsonArray();
        for (JsonObject other : mine) {
            JsonObject point = new JsonObject();
            point.addProperty("correct", correct(other));
            correctArr.add(point);
        }

        JsonObject report = new JsonObject();
        report.addProperty("id", paperId);
        report.addProperty("name", name(s, paperId));
        report.addProperty("userPaperId", paper.get("userPaperId").getAsString());
        report.addProperty("recordTime", recordTime);
        report.addProperty("totleTime", paper.get("useTime").getAsLong());
        report.addProperty("count", paper.get("count").getAsInt());
        report.addProperty("rightCount", paper.get("rightCount").getAsInt());
        report.addProperty("errorCount", paper.get("errorCount").getAsInt());
        report.addProperty("correct", correct);
        report.addProperty("score", 100);
        report.addProperty("maxCorrect", max);
        report.addProperty("avgCorrect", round(sum / total));
        report.addProperty("overcome", round(lower * 100.0 / total));
        report.addProperty("ranking", higher + 1);
        report.addProperty("totleNum", total);
        report.addProperty("difficulty", round((100 - sum / total) / 20));
        report.add("correctArr", correctArr);
        points(s, paper, sheet, report);
        report.add("answerSheetList", sheet);
        StubQbankAiReportEndpoints.addAiMastery(s, paper, report);
        return report;
    }

    /** The paper's questions in order, each with the user's answer, score and status. */
    private static JsonArray sheet(StubServer s, JsonObject paper) {
        JsonArray sheet = new JsonArray();
        for (JsonElement element : s.list("qbankTitles")) {
            JsonObject title = element.getAsJsonObject();
            if (!title.get("paperId").getAsString().equals(paper.get("paperId").getAsString())) {
                continue;
            }
            JsonObject row = title.deepCopy();
            row.addProperty("status", 0);
            for (JsonElement answer : paper.getAsJsonArray("answers")) {
                if (answer.getAsJsonObject().get("titleId").getAsLong() == title.get("titleId").getAsLong()) {
                    answer.getAsJsonObject().entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                }
            }
            sheet.add(row);
        }
        return sheet;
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

    /** The testing points of the answer sheet, weakest first, and the weakest one to practise. */
    private static void points(StubServer s, JsonObject paper, JsonArray sheet, JsonObject report) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        Map<String, Long> ids = new LinkedHashMap<>();
        for (JsonElement element : sheet) {
            JsonObject title = element.getAsJsonObject();
            if (!title.has("pointName")) {
                continue;
            }
            String name = title.get("pointName").getAsString();
            ids.put(name, title.has("pointId") ? title.get("pointId").getAsLong() : 0L);
            int[] c = counts.computeIfAbsent(name, k -> new int[2]);
            c[0] += title.get("status").getAsInt() == 1 ? 1 : 0;
            c[1]++;
        }
        List<JsonObject> points = new ArrayList<>();
        boolean allGood = true;
        for (Map.Entry<String, int[]> entry : counts.entrySet()) {
            double rate = round(entry.getValue()[0] * 100.0 / entry.getValue()[1]);
            JsonObject point = new JsonObject();
            point.addProperty("id", ids.get(entry.getKey()));
            point.addProperty("name", entry.getKey());
            point.addProperty("pointName", entry.getKey());
            point.addProperty("accuracRate", rate);
            point.addProperty("accuracy", Math.round(rate));
            points.add(point);
            allGood &= rate >= 60;
        }
        points.sort((a, b) -> Double.compare(a.get("accuracRate").getAsDouble(), b.get("accuracRate").getAsDouble()));
        JsonArray pointInfos = new JsonArray();
        points.forEach(pointInfos::add);
        report.add("pointInfos", pointInfos);
        report.add("pointInfosForAi", pointInfos);
        report.addProperty("pointCount", points.size());
        report.addProperty("pointLevel", allGood ? 1 : 2);
        if (!points.isEmpty() && points.get(0).get("accuracRate").getAsDouble() < 100) {
            JsonObject weakest = points.get(0).deepCopy();
            weakest.addProperty("lastDoStatus", 0);
            weakest.addProperty("lastDoUserPaperId", "");
            long latest = -1;
            for (JsonElement element : s.list("qbankUserPapers")) {
                JsonObject practice = element.getAsJsonObject();
                if (practice.get("userId").getAsString().equals(paper.get("userId").getAsString())
                        && practice.get("source").getAsInt() == 22
                        && practice.get("paperId").getAsString().equals(weakest.get("id").getAsString())
                        && practice.get("recordTime").getAsLong() > latest) {
                    latest = practice.get("recordTime").getAsLong();
                    weakest.addProperty("lastDoStatus", practice.get("paperState").getAsInt() == 100 ? 100 : 2);
                    weakest.addProperty("lastDoUserPaperId", practice.get("userPaperId").getAsString());
                }
            }
            report.add("pointInfo", weakest);
        }
    }

    private static double correct(JsonObject paper) {
        int count = paper.get("count").getAsInt();
        return count == 0 ? 0 : round(paper.get("rightCount").getAsInt() * 100.0 / count);
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
