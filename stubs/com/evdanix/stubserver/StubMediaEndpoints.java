package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.TreeSet;

/**
 * Server stand-in: the media endpoints. Clock-in (english-api host, clockin.http.ClockInApi):
 * the clock-in days of a user and sku are kept in state ("clockDays"); the pop-up, the month log,
 * the continuous and total counts and the awards reached are worked out from them. An award is
 * reached when the continuous count hits its limitDays; it can then be converted once.
 * Open lives (openlive host) come from "openLives" by sku and state (0 upcoming, 1 on air, 2
 * replay); the question bank's subjects of a sku from "qbankSubjects" and its
 * special-practice papers from "qbankSpecials", the past and predicted papers from "qbankPapers"
 * (cities: "qbankCities"), each user's wrong questions by paper from "qbankWrongTitles", the timed
 * mock exams from "mockExams" (bookings: "mockExamBookings"); downloadable files
 * from "files". The AI mock exams (mock/open-mock/…, ketang host) from "openMockExams" (mockType 0
 * 模考大赛, 1 考试估分, by sku), with each user's bookings ("openMockAppointments"), paper records
 * ("openMockRecords") and the shares that unlock an exam for its user ("openMockShares": a friend
 * opened the shared page), the exam starts ("openMockStarts") and page statistics ("mockStatistics").
 */
final class StubMediaEndpoints {
    private StubMediaEndpoints() {
    }

    static void register(StubServer s) {
        registerLives(s);
        s.on("learn-app/punch-card/pop", r -> {
            TreeSet<LocalDate> days = clockDays(s, r);
            int continuous = continuous(days);
            JsonObject info = new JsonObject();
            info.addProperty("status", days.contains(LocalDate.now()) ? 1 : 0);
            info.addProperty("continueNum", continuous);
            info.addProperty("allNum", days.size());
            info.addProperty("curTime", System.currentTimeMillis());
            info.add("gift", nextGift(s, r.get("skuId"), continuous));
            return StubServer.ok(info);
        });
        s.on("learn-app/punch-card/save", r -> {
            if (r.getLong(0, "userId") <= 0) {
                return StubServer.fail(1, "未登录");
            }
            TreeSet<LocalDate> days = clockDays(s, r);
            if (days.contains(LocalDate.now())) {
                return StubServer.ok(null);
            }
            JsonObject day = new JsonObject();
            day.addProperty("userId", r.get("userId"));
            day.addProperty("skuId", r.get("skuId"));
            day.addProperty("date", LocalDate.now().toString());
            s.list("clockDays").add(day);
            days.add(LocalDate.now());
            int continuous = continuous(days);
            for (JsonElement element : gifts(s, r.get("skuId"))) {
                JsonObject gift = element.getAsJsonObject();
                if (gift.get("limitDays").getAsInt() == continuous && acquired(s, r.get("userId"), gift.get("id").getAsString()) == null) {
                    JsonObject got = new JsonObject();
                    got.addProperty("userId", r.get("userId"));
                    got.addProperty("giftId", gift.get("id").getAsLong());
                    got.addProperty("status", 0);
                    got.addProperty("acquireTime", System.currentTimeMillis());
                    s.list("clockAcquired").add(got);
                    return StubServer.ok(gift);
                }
            }
            return StubServer.ok(null);
        });
        s.on("learn-app/punch-card/log", r -> {
            TreeSet<LocalDate> days = clockDays(s, r);
            String month = r.get("month");
            JsonArray inMonth = new JsonArray();
            for (LocalDate day : days) {
                if (month == null || day.toString().startsWith(month)) {
                    inMonth.add(day.toString());
                }
            }
            JsonObject log = new JsonObject();
            log.add("days", inMonth);
            log.addProperty("firstDate", (days.isEmpty() ? LocalDate.now() : days.first()).toString());
            log.addProperty("continueNum", continuous(days));
            log.addProperty("allNum", days.size());
            log.addProperty("todayStatus", days.contains(LocalDate.now()) ? 1 : 0);
            log.addProperty("curTime", System.currentTimeMillis());
            return StubServer.ok(log);
        });
        s.on("learn-app/gift/rules", r -> StubServer.ok(s.data.get("clockRules").getAsString()));
        s.on("learn-app/gift/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : gifts(s, r.get("skuId"))) {
                JsonObject gift = element.getAsJsonObject().deepCopy();
                JsonObject got = acquired(s, r.get("userId"), gift.get("id").getAsString());
                gift.addProperty("status", got == null ? 0 : 1 + got.get("status").getAsInt());
                list.add(gift);
            }
            return StubServer.ok(list);
        });
        s.on("learn-app/gift/award", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("clockAcquired")) {
                JsonObject got = element.getAsJsonObject();
                JsonObject gift = s.find("clockGifts", "id", got.get("giftId").getAsString());
                if (got.get("userId").getAsString().equals(r.get("userId")) && gift != null
                        && gift.get("skuId").getAsString().equals(r.get("skuId"))) {
                    JsonObject award = gift.deepCopy();
                    award.addProperty("status", got.get("status").getAsInt());
                    award.addProperty("acquireTime", got.get("acquireTime").getAsLong());
                    list.add(award);
                }
            }
            return StubServer.ok(list);
        });
        s.on("learn-app/gift/convert", r -> {
            JsonObject got = acquired(s, r.get("userId"), r.get("giftId"));
            if (got == null) {
                return StubServer.fail(1, "未获得该奖励");
            }
            if (got.get("status").getAsInt() == 1) {
                return StubServer.fail(2, "已兑换");
            }
            got.addProperty("status", 1);
            for (String field : new String[]{"mobile", "qq", "username", "province", "city", "area", "address"}) {
                got.addProperty(field, r.get(field));
            }
            return StubServer.ok(null);
        });
        s.on("learn-app/gift/converted", r -> {
            JsonObject got = acquired(s, r.get("userId"), r.get("giftId"));
            if (got == null) {
                return StubServer.fail(1, "未获得该奖励");
            }
            JsonObject converted = new JsonObject();
            converted.addProperty("giftId", got.get("giftId").getAsLong());
            converted.addProperty("status", got.get("status").getAsInt());
            converted.add("mobile", got.get("mobile"));
            converted.add("qq", got.get("qq"));
            return StubServer.ok(converted);
        });
        s.on("sentence-config/by-type", r -> {
            JsonArray sentences = s.list("clockSentences");
            return sentences.size() == 0 ? StubServer.ok(null)
                    : StubServer.ok(sentences.get(LocalDate.now().getDayOfYear() % sentences.size()));
        });
    }

    /** A one-page PDF showing one line of ASCII text (no parentheses or backslashes): catalog, pages, page, font and content objects, the xref table of their byte offsets and the trailer. */
    private static byte[] onePagePdf(String line) {
        String content = "BT /F1 18 Tf 72 720 Td (" + line + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static void registerLives(StubServer s) {
        // Downloadable files (courseware PDFs, videos): their text is the file's content, served as its bytes.
        for (JsonElement element : s.list("files")) {
            JsonObject file = element.getAsJsonObject();
            s.on(file.get("path").getAsString(), r -> file.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        // Course videos: the address of each (cc/getVideo/<id>).
        for (JsonElement element : s.list("videos")) {
            JsonObject video = element.getAsJsonObject();
            s.on("cc/getVideo/" + video.get("id").getAsString(), r -> {
                JsonArray list = new JsonArray();
                list.add(video);
                return StubServer.ok(list);
            });
        }
        // Reciting exam points (question-bank host): the points of a subject, and each user's
        // collected items.
        s.on("recite/exampoints", r -> {
            JsonObject points = new JsonObject();
            points.add("list", s.list("recitePoints"));
            return StubServer.ok(points);
        });
        s.on("recite/collect/save", r -> {
            JsonObject point = s.find("recitePoints", "id", r.get("pointId"));
            if (point == null) {
                return StubServer.fail(1, "no such point");
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", point.get("id").getAsLong());
            item.addProperty("userId", r.get("userId"));
            item.addProperty("threePointName", point.get("aiPointName").getAsString());
            s.list("reciteCollects").add(item);
            return StubServer.ok(null);
        });
        s.on("recite/collect/list", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement element : s.list("reciteCollects")) {
                if (element.getAsJsonObject().get("userId").getAsString().equals(r.get("userId"))) {
                    items.add(element);
                }
            }
            JsonObject page = new JsonObject();
            page.add("list", items);
            page.addProperty("total", items.size());
            return StubServer.ok(page);
        });
        s.on("openlive/living", r -> StubServer.ok(lives(s, r.get("skuId"), 1, 1, Integer.MAX_VALUE)));
        s.on("openlive/latest", r -> StubServer.ok(lives(s, r.get("skuId"), 0, 1, Integer.MAX_VALUE)));
        s.on("openlive/history", r -> StubServer.ok(lives(s, r.get("skuId"), 2, 2, Integer.MAX_VALUE)));
        s.on("openlive/recommend", r -> StubServer.ok(lives(s, r.get("skuId"), 0, 2, (int) r.getLong(3, "count"))));
        s.on("subject/list", r -> {
            JsonArray subjects = new JsonArray();
            for (JsonElement element : s.list("qbankSubjects")) {
                if (element.getAsJsonObject().get("skuId").getAsString().equals(r.get("skuId"))) {
                    subjects.add(element);
                }
            }
            return StubServer.ok(subjects);
        });
        // The in-class quiz of a live room (liveId), asked when the teacher broadcasts "CS".
        s.on("titles/living", r -> {
            JsonArray questions = new JsonArray();
            for (JsonElement element : s.list("liveQuestions")) {
                if (element.getAsJsonObject().get("liveId").getAsString().equals(r.get("liveId"))) {
                    questions.add(element);
                }
            }
            return StubServer.ok(questions);
        });
        // Past (type 3) and predicted (type 5) papers, by city (cityCode 0 or below: every city), a
        // page at a time; and the cities that have papers of a type.
        s.on("papers/list", r -> {
            int city = (int) r.getLong(0, "cityCode");
            int size = (int) r.getLong(10, "pageSize");
            int skip = ((int) r.getLong(1, "pageIndex") - 1) * size;
            JsonArray papers = new JsonArray();
            for (JsonElement element : s.list("qbankPapers")) {
                JsonObject paper = element.getAsJsonObject();
                if (paper.get("type").getAsString().equals(r.get("type"))
                        && (city <= 0 || paper.get("cityCode").getAsInt() == city) && skip-- <= 0 && papers.size() < size) {
                    papers.add(paper);
                }
            }
            JsonObject page = new JsonObject();
            page.add("papers", papers);
            return StubServer.ok(page);
        });
        s.on("papers/cities", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement element : s.list("qbankCities")) {
                int code = element.getAsJsonObject().get("cityCode").getAsInt();
                for (JsonElement paper : s.list("qbankPapers")) {
                    JsonObject p = paper.getAsJsonObject();
                    if (p.get("type").getAsString().equals(r.get("type")) && (code == 0 || p.get("cityCode").getAsInt() == code)) {
                        cities.add(element);
                        break;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("cities", cities);
            return StubServer.ok(answer);
        });
        // A user's wrong questions by paper, and a paper's wrong questions exported to a PDF.
        s.on("titles/do_titles", r -> {
            JsonArray papers = new JsonArray();
            for (JsonElement element : s.list("qbankWrongTitles")) {
                if (element.getAsJsonObject().get("userId").getAsString().equals(r.get("userId"))) {
                    papers.add(element);
                }
            }
            JsonObject set = new JsonObject();
            set.add("papers", papers);
            return StubServer.ok(set);
        });
        s.on("pdf", r -> {
            for (JsonElement element : s.list("qbankWrongTitles")) {
                JsonObject wrong = element.getAsJsonObject();
                if (wrong.get("userId").getAsString().equals(r.get("userId")) && wrong.get("paperId").getAsString().equals(r.get("paperId"))) {
                    JsonObject pdf = new JsonObject();
                    pdf.addProperty("pdfName", wrong.get("paperName").getAsString() + ".pdf");
                    pdf.addProperty("pdfUrl", StubServerSetting.route("https://ntiku.vendor.example/pdf/files/" + r.get("type") + "-" + r.get("userId") + "-" + r.get("paperId") + ".pdf"));
                    return StubServer.ok(pdf);
                }
            }
            return StubServer.fail(1, "no wrong questions in this paper");
        });
        // The exported file (pdf/files/<type>-<userId>-<paperId>.pdf): a one-page PDF naming the paper's wrong questions.
        s.on("pdf/files/{id}", r -> {
            String[] name = r.get("{id}").replace(".pdf", "").split("-");
            for (JsonElement element : s.list("qbankWrongTitles")) {
                JsonObject wrong = element.getAsJsonObject();
                if (name.length == 3 && wrong.get("userId").getAsString().equals(name[1]) && wrong.get("paperId").getAsString().equals(name[2])) {
                    return onePagePdf("Paper " + name[2] + ": " + wrong.get("wrongCount").getAsString() + " wrong questions");
                }
            }
            return null;
        });
        // The timed mock exams of a type ("mock-exam"): each paper with the user's booking
        // (bookPaper), the number of bookings and the server's time; booking one (mock-exam/book).
        s.on("learn-app/en-item/get-item-configs", r -> {
            JsonArray papers = new JsonArray();
            for (JsonElement element : s.list("mockExams")) {
                JsonObject exam = element.getAsJsonObject();
                if (!exam.get("type").getAsString().equals(r.get("type"))) {
                    continue;
                }
                JsonObject paper = exam.deepCopy();
                int count = 0;
                boolean mine = false;
                for (JsonElement booking : s.list("mockExamBookings")) {
                    if (booking.getAsJsonObject().get("id").getAsString().equals(exam.get("id").getAsString())) {
                        count++;
                        mine |= booking.getAsJsonObject().get("userId").getAsString().equals(r.get("userId"));
                    }
                }
                paper.addProperty("bookPaper", mine ? 1 : 0);
                paper.addProperty("bookPaperCount", count);
                paper.addProperty("serverTime", System.currentTimeMillis());
                papers.add(paper);
            }
            if (papers.size() == 0) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject configs = new JsonObject();
            configs.add("mkpaper", papers);
            configs.add("mkpc", new JsonArray());
            configs.add("mkgood", new JsonArray());
            JsonObject info = new JsonObject();
            info.add("configs", configs);
            return StubServer.ok(info);
        });
        s.on("learn-app/mock-exam/book", r -> {
            if (s.find("mockExams", "id", r.get("id")) == null) {
                return StubServer.fail(1, "no such mock exam");
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("id", r.get("id"));
            booking.addProperty("userId", r.get("userId"));
            booking.addProperty("mobile", r.get("mobile"));
            s.list("mockExamBookings").add(booking);
            return StubServer.ok(null);
        });
        registerOpenMock(s);
        s.on("papers/specials", r -> {
            JsonArray papers = new JsonArray();
            for (JsonElement element : s.list("qbankSpecials")) {
                JsonObject paper = element.getAsJsonObject();
                if (paper.get("specialId").getAsString().equals(r.get("specialId"))
                        && paper.get("skuId").getAsString().equals(r.get("skuId"))) {
                    papers.add(paper);
                }
            }
            return StubServer.ok(papers);
        });
    }

    static void registerOpenMock(StubServer s) {
        s.on("mock/open-mock/current", r -> {
            JsonObject current = null;
            for (JsonObject exam : openMocks(s, r.get("mockType"), r.get("skuId"))) {
                if (current == null || exam.get("examStartTime").getAsLong() > current.get("examStartTime").getAsLong()) {
                    current = exam;
                }
            }
            return current == null ? StubServer.fail(1, "暂无模考") : StubServer.ok(forUser(s, current, r.get("userId")));
        });
        s.on("mock/open-mock/list", r -> {
            JsonArray exams = new JsonArray();
            for (JsonObject exam : openMocks(s, r.get("mockType"), r.get("skuId"))) {
                exams.add(exam);
            }
            return StubServer.ok(exams);
        });
        s.on("mock/open-mock/get", r -> {
            JsonObject exam = s.find("openMockExams", "openMockExamId", r.get("openMockExamId"));
            return exam == null ? StubServer.fail(1, "no such mock exam") : StubServer.ok(forUser(s, exam, r.get("userId")));
        });
        s.on("mock/open-mock/share-state", r -> StubServer.ok(
                mine(s, "openMockShares", r.get("openMockExamId"), r.get("userId")).isEmpty() ? 0 : 1));
        s.on("mock/open-mock/appoint", r -> {
            if (r.getLong(0, "userId") <= 0) {
                return StubServer.fail(1, "未登录");
            }
            if (s.find("openMockExams", "openMockExamId", r.get("openMockExamId")) == null) {
                return StubServer.fail(1, "no such mock exam");
            }
            if (!mine(s, "openMockAppointments", r.get("openMockExamId"), r.get("userId")).isEmpty()) {
                return StubServer.fail(1, "已预约");
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("openMockExamId", r.get("openMockExamId"));
            booking.addProperty("userId", r.get("userId"));
            booking.addProperty("vip", r.get("vip"));
            s.list("openMockAppointments").add(booking);
            return StubServer.ok(null);
        });
        s.on("mock/open-mock/start", r -> {
            JsonObject start = new JsonObject();
            start.addProperty("openMockExamId", r.get("openMockExamId"));
            start.addProperty("userId", r.get("userId"));
            start.addProperty("time", System.currentTimeMillis());
            s.list("openMockStarts").add(start);
            return StubServer.ok(null);
        });
        s.on("mock/statistic/add", r -> {
            JsonObject statistic = new JsonObject();
            for (String name : new String[]{"skuCode", "activityUid", "buryPosition", "userId"}) {
                statistic.addProperty(name, r.get(name));
            }
            s.list("mockStatistics").add(statistic);
            return StubServer.ok(null);
        });
    }

    /** The sku's AI mock exams of a type, latest first. */
    private static java.util.List<JsonObject> openMocks(StubServer s, String mockType, String skuId) {
        java.util.List<JsonObject> exams = new java.util.ArrayList<>();
        for (JsonElement element : s.list("openMockExams")) {
            JsonObject exam = element.getAsJsonObject();
            if (exam.get("mockType").getAsString().equals(mockType) && exam.get("skuId").getAsString().equals(skuId)) {
                exams.add(exam);
            }
        }
        exams.sort((a, b) -> Long.compare(b.get("examStartTime").getAsLong(), a.get("examStartTime").getAsLong()));
        return exams;
    }

    /** The elements of a list for one exam and user. */
    private static java.util.List<JsonObject> mine(StubServer s, String list, String openMockExamId, String userId) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement element : s.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("openMockExamId").getAsString().equals(openMockExamId) && item.get("userId").getAsString().equals(userId)) {
                found.add(item);
            }
        }
        return found;
    }

    /** An exam as a user sees it: booked or not, the number of bookings and the user's records. */
    private static JsonObject forUser(StubServer s, JsonObject exam, String userId) {
        JsonObject seen = exam.deepCopy();
        String id = exam.get("openMockExamId").getAsString();
        int bookings = 0;
        for (JsonElement element : s.list("openMockAppointments")) {
            bookings += element.getAsJsonObject().get("openMockExamId").getAsString().equals(id) ? 1 : 0;
        }
        seen.addProperty("isAppointment", mine(s, "openMockAppointments", id, userId).isEmpty() ? 0 : 1);
        seen.addProperty("appointmentNum", bookings);
        JsonArray records = new JsonArray();
        for (JsonObject record : mine(s, "openMockRecords", id, userId)) {
            records.add(record);
        }
        seen.add("classMockExamRecord", records);
        return seen;
    }

    private static JsonArray lives(StubServer s, String skuId, int fromState, int toState, int max) {
        JsonArray lives = new JsonArray();
        for (JsonElement element : s.list("openLives")) {
            JsonObject live = element.getAsJsonObject();
            int state = live.get("states").getAsInt();
            if (live.get("skuId").getAsString().equals(skuId) && state >= fromState && state <= toState && lives.size() < max) {
                lives.add(live);
            }
        }
        return lives;
    }

    private static TreeSet<LocalDate> clockDays(StubServer s, StubServer.Request r) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (JsonElement element : s.list("clockDays")) {
            JsonObject day = element.getAsJsonObject();
            if (day.get("userId").getAsString().equals(r.get("userId")) && day.get("skuId").getAsString().equals(r.get("skuId"))) {
                days.add(LocalDate.parse(day.get("date").getAsString()));
            }
        }
        return days;
    }

    /** Days in a row up to today, or up to yesterday while today is not clocked yet. */
    static int continuous(TreeSet<LocalDate> days) {
        LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int count = 0;
        while (days.contains(day)) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }

    private static JsonArray gifts(StubServer s, String skuId) {
        JsonArray gifts = new JsonArray();
        for (JsonElement element : s.list("clockGifts")) {
            if (element.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                gifts.add(element);
            }
        }
        return gifts;
    }

    /** The smallest award not yet reached by the continuous count, or null. */
    private static JsonObject nextGift(StubServer s, String skuId, int continuous) {
        JsonObject next = null;
        for (JsonElement element : gifts(s, skuId)) {
            JsonObject gift = element.getAsJsonObject();
            int limit = gift.get("limitDays").getAsInt();
            if (limit > continuous && (next == null || limit < next.get("limitDays").getAsInt())) {
                next = gift;
            }
        }
        return next;
    }

    private static JsonObject acquired(StubServer s, String userId, String giftId) {
        for (JsonElement element : s.list("clockAcquired")) {
            JsonObject got = element.getAsJsonObject();
            if (got.get("userId").getAsString().equals(userId) && got.get("giftId").getAsString().equals(giftId)) {
                return got;
            }
        }
        return null;
    }
}
