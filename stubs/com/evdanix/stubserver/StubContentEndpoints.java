package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Server stand-in: content endpoints (forum topics; word books, cards and home;
 * dictionary; question-bank tally).
 * Lists are newest first and paged by "mid" (id of the last item already shown, 0 for the first
 * page) and "len", as the forum API documents.
 */
final class StubContentEndpoints {
    private StubContentEndpoints() {
    }

    static void register(StubServer s) {
        registerAbility(s);
        registerProfile(s);
        // Forum (ForumHttpApi, TopicApi): list, detail, publish, praise, collect, reply. Topics are
        // stored with their author's id and who praised/collected them, and answered in
        // TopicGeneral's shape for the asking user (lguid / uid).
        s.on("topic/g-t-list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement topic : page(StubStartEndpoints.filter(s.list("topics"), r, "gid"), r)) {
                out.add(topicView(s, topic.getAsJsonObject(), r.get("lguid", "uid")));
            }
            return StubServer.ok(out);
        });
        // A topic's detail; share/g-t-d is the same for special (event, news, radio) topics,
        // which the stand-in keeps in the one topic list.
        StubServer.Endpoint detail = r -> {
            JsonObject topic = s.find("topics", "id", r.get("tid"));
            if (topic == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            if (r.getLong(0, "addView") == 1) {
                topic.addProperty("viewNum", count(topic, "viewNum") + 1);
            }
            return StubServer.ok(topicView(s, topic, r.get("uid")));
        };
        s.on("topic/g-t-d", detail);
        s.on("share/g-t-d", detail);
        s.on("topic/publish", r -> {
            String title = r.get("tl");
            String text = r.get("ct");
            if ((title == null || title.trim().isEmpty()) && (text == null || text.trim().isEmpty())) {
                return StubServer.fail(-1, "内容不能为空");
            }
            if (s.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail(-1, "请先登录");
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("id", s.nextId("topics"));
            topic.addProperty("creator", r.getLong(0, "uid"));
            topic.addProperty("anonymous", r.getLong(0, "at"));
            topic.addProperty("gid", r.getLong(0, "gid"));
            topic.addProperty("cid", r.getLong(0, "cid"));
            topic.addProperty("type", r.getLong(0, "t"));
            topic.addProperty("title", title == null ? "" : title);
            topic.addProperty("content", text == null ? "" : text);
            topic.addProperty("createTime", System.currentTimeMillis());
            s.list("topics").add(topic);
            return StubServer.ok(topic.get("id").getAsString());
        });
        s.on("topic/praise", r -> {
            JsonObject topic = s.find("topics", "id", r.get("tid"));
            if (topic == null || s.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            mark(topic, "praisers", r.get("uid"), true);
            JsonObject result = new JsonObject();
            result.addProperty("upNum", topic.getAsJsonArray("praisers").size());
            return StubServer.ok(result);
        });
        for (String path : new String[]{"topic/collect", "topic/cancel-collect", "share/collect", "share/cancel-collect"}) {
            s.on(path, r -> {
                JsonObject topic = s.find("topics", "id", r.get("tid"));
                if (topic == null || s.find("users", "id", r.get("uid")) == null) {
                    return StubServer.fail(1, "NO_DATA");
                }
                mark(topic, "collectors", r.get("uid"), path.endsWith("/collect"));
                return StubServer.ok(null);
            });
        }
        // A radio lesson played (VoicePlayer): its listens, counted on the topic.
        s.on("share/update-listen", r -> {
            JsonObject topic = s.find("topics", "id", r.get("id"));
            if (topic == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            topic.addProperty("listenNum", count(topic, "listenNum") + 1);
            return StubServer.ok(count(topic, "listenNum"));
        });
        s.on("reply/publish", r -> {
            JsonObject topic = s.find("topics", "id", r.get("tid"));
            String text = r.get("ct");
            if (topic == null || s.find("users", "id", r.get("uid")) == null || text == null || text.trim().isEmpty()) {
                return StubServer.fail(-1, "NO_DATA");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", s.nextId("replies"));
            reply.addProperty("tid", topic.get("id").getAsLong());
            reply.addProperty("uid", r.getLong(0, "uid"));
            reply.addProperty("frid", r.getLong(0, "frid"));
            reply.addProperty("content", text);
            reply.addProperty("createTime", System.currentTimeMillis());
            s.list("replies").add(reply);
            return StubServer.ok(null);
        });
        // Gifts (GiftGivingApi): a user's points, the gift list, and rewarding a topic with a
        // gift, paid from the giver's points.
        s.on("user/g-u", r -> {
            JsonObject user = s.find("users", "id", r.get("uid"));
            if (user == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject points = new JsonObject();
            points.addProperty("integral", count(user, "integral"));
            return StubServer.ok(points);
        });
        s.on("goods/g-list", r -> StubServer.ok(s.list("gifts")));
        s.on("share/ds", r -> {
            JsonObject giver = s.find("users", "id", r.get("uid"));
            JsonObject topic = s.find("topics", "id", r.get("tid"));
            JsonObject gift = s.find("gifts", "id", r.get("gid"));
            if (giver == null || topic == null || gift == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            long price = count(gift, "integral");
            if (count(giver, "integral") < price) {
                return StubServer.fail(-1, "积分不足");
            }
            giver.addProperty("integral", count(giver, "integral") - price);
            return StubServer.ok(count(giver, "integral"));
        });
        // Home and speaking lists of a sku (CetApi), as the data file holds them.
        s.on("learn-app/recommend/list", r -> StubServer.ok(StubStartEndpoints.filter(s.list("recommends"), r, "skuId")));
        s.on("learn-app/en-item/get-items", r -> StubServer.ok(StubStartEndpoints.filter(s.list("specialItems"), r, "skuId")));
        s.on("learn-app/card/get-cards", r -> StubServer.ok(StubStartEndpoints.filter(s.list("oralCards"), r, "skuId")));
        s.on("learn-app/category/get-categorys", r -> StubServer.ok(StubStartEndpoints.filter(s.list("oralCategories"), r, "cardId")));
        s.on("cate/g-cates", r -> StubServer.ok(s.list("topicCates")));

        // Words: a book by id (WordsBookApi) and a word's card (WordsApi).
        s.on("book/findById", r -> {
            JsonObject book = s.find("wordBooks", "id", r.get("id"));
            return book == null ? StubServer.fail(1, "NO_DATA") : StubServer.ok(book);
        });
        // Dictionary (JinShanDictApi, iciba's dictionary.php): a word of the word books.
        s.on("dictionary.php", r -> {
            String wanted = r.get("w");
            JsonObject out = new JsonObject();
            out.addProperty("word_name", wanted);
            JsonArray symbols = new JsonArray();
            for (JsonElement element : s.list("words")) {
                JsonObject word = element.getAsJsonObject();
                if (wanted != null && word.get("english").getAsString().equalsIgnoreCase(wanted.trim())) {
                    // means "v. 放弃；抛弃" → part "v.", means ["放弃", "抛弃"]
                    String means = word.get("means").getAsString().trim();
                    int space = means.indexOf(' ');
                    JsonObject part = new JsonObject();
                    part.addProperty("part", space > 0 && means.substring(0, space).endsWith(".") ? means.substring(0, space) : "");
                    JsonArray meanings = new JsonArray();
                    for (String mean : means.substring(part.get("part").getAsString().length()).split("[；;，,]")) {
                        if (!mean.trim().isEmpty()) {
                            meanings.add(mean.trim());
                        }
                    }
                    part.add("means", meanings);
                    JsonArray parts = new JsonArray();
                    parts.add(part);
                    JsonObject symbol = new JsonObject();
                    symbol.add("ph_en", word.get("soundmark"));
                    symbol.add("ph_am", word.has("soundmarkAm") ? word.get("soundmarkAm") : word.get("soundmark"));
                    symbol.add("parts", parts);
                    symbols.add(symbol);
                    break;
                }
            }
            out.add("symbols", symbols);
            return out;
        });
        // Question-bank tally (ExamRecordApi): the JSON body maps title ids to 1 (right) or 0.
        s.on("app/exam/recordTitlesRightVsWrong", r -> {
            int right = 0;
            int wrong = 0;
            for (java.util.Map.Entry<String, String> entry : r.params.entrySet()) {
                if (!entry.getKey().matches("\\d+")) {
                    continue;
                }
                if ("1".equals(entry.getValue())) {
                    right++;
                } else {
                    wrong++;
                }
            }
            // Summed per user and day (of createTime), as the day's tally.
            String key = r.get("userId") + "@" + r.getLong(System.currentTimeMillis(), "createTime") / 86400000L;
            JsonObject day = s.find("examTallies", "key", key);
            if (day == null) {
                day = new JsonObject();
                day.addProperty("key", key);
                s.list("examTallies").add(day);
            }
            day.addProperty("rightNum", count(day, "rightNum") + right);
            day.addProperty("errorNum", count(day, "errorNum") + wrong);
            return StubServer.ok(day);
        });
        registerWordPlan(s);
        registerNewWords(s);
        s.on("learn-app/word/card", r -> {
            JsonObject word = s.find("words", "id", r.get("wordId"));
            if (word == null || !word.get("bookId").getAsString().equals(r.get("bookId"))) {
                return StubServer.fail(1, "NO_DATA");
            }
            return StubServer.ok(word);
        });
    }

    /**
     * Ability test (CetApi abi/*): a paper's titles carry their type (1 listening, 2 translation,
     * 3 reading, 4 vocabulary) and key; a user's try is an "abilityUserPapers" record, scored on
     * submit (score on the 710 scale, a rate per type).
     */
    private static void registerAbility(StubServer s) {
        s.on("learn-app/abi/homePage", r -> {
            JsonObject limits = s.data.getAsJsonObject("abilityLimits");
            JsonArray done = finishedAbilityPapers(s, r.get("uid"));
            java.util.Calendar month = java.util.Calendar.getInstance();
            int tested = 0;
            for (JsonElement element : done) {
                java.util.Calendar end = java.util.Calendar.getInstance();
                end.setTimeInMillis(element.getAsJsonObject().get("endTime").getAsLong());
                if (end.get(java.util.Calendar.YEAR) == month.get(java.util.Calendar.YEAR) && end.get(java.util.Calendar.MONTH) == month.get(java.util.Calendar.MONTH)) {
                    tested++;
                }
            }
            JsonObject home = new JsonObject();
            home.addProperty("testedNum", tested);
            home.add("vipMaxTestNum", limits.get("vip"));
            home.add("nonVipMaxTestNum", limits.get("nonVip"));
            home.add("userPapers", done);
            return StubServer.ok(home);
        });
        // init-paper: uid, sku: a new try of the paper (nonVip tries, or vip tries for a user the data
        // file makes VIP for that sku; the request's vip flag is not trusted).
        s.on("learn-app/abi/init-paper", r -> {
            JsonObject limits = s.data.getAsJsonObject("abilityLimits");
            JsonObject vip = StubLoginEndpoints.vipSku(s, r.get("uid"), r.getLong(-1, "sku"));
            boolean isVip = vip != null && (vip.has("neverExpires") && vip.get("neverExpires").getAsInt() == 1
                    || vip.has("deadline") && vip.get("deadline").getAsLong() > System.currentTimeMillis());
            long max = limits.get(isVip ? "vip" : "nonVip").getAsLong();
            if (r.get("uid") == null || finishedAbilityPapers(s, r.get("uid")).size() >= max || s.list("abilityPapers").size() == 0) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject paper = s.list("abilityPapers").get(0).getAsJsonObject();
            JsonObject userPaper = new JsonObject();
            userPaper.addProperty("id", s.nextId("abilityUserPapers"));
            userPaper.addProperty("uid", r.get("uid"));
            userPaper.add("paperId", paper.get("id"));
            s.list("abilityUserPapers").add(userPaper);
            JsonObject out = new JsonObject();
            JsonObject head = new JsonObject();
            head.add("id", paper.get("id"));
            head.add("paperName", paper.get("paperName"));
            out.add("paper", head);
            out.add("titles", paper.get("titles").deepCopy());
            out.add("userPaperId", userPaper.get("id"));
            out.addProperty("score", 0);
            return StubServer.ok(out);
        });
        // update-paper: id (the try), uid, useTime, titleIds and answers as comma lists.
        s.on("learn-app/abi/update-paper", r -> {
            JsonObject userPaper = s.find("abilityUserPapers", "id", r.get("id"));
            if (userPaper == null || !userPaper.get("uid").getAsString().equals(r.get("uid")) || r.get("titleIds") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            String[] ids = r.get("titleIds").split(",");
            String[] answers = (r.get("answers") == null ? "" : r.get("answers")).split(",", -1);
            JsonObject given = new JsonObject();
            for (int i = 0; i < ids.length; i++) {
                given.addProperty(ids[i].trim(), i < answers.length ? answers[i].trim() : "");
            }
            JsonArray titles = s.find("abilityPapers", "id", userPaper.get("paperId").getAsString()).getAsJsonArray("titles");
            int right = 0;
            for (JsonElement element : titles) {
                JsonObject title = element.getAsJsonObject();
                if (given.has(title.get("id").getAsString()) && title.get("answer").getAsString().equalsIgnoreCase(given.get(title.get("id").getAsString()).getAsString())) {
                    right++;
                }
            }
            userPaper.add("answers", given);
            userPaper.addProperty("useTime", r.getLong(0, "useTime"));
            userPaper.addProperty("endTime", System.currentTimeMillis());
            userPaper.addProperty("allTitle", titles.size());
            userPaper.addProperty("score", titles.size() == 0 ? 0 : 710 * right / titles.size());
            return StubServer.ok(null);
        });
        s.on("learn-app/abi/report", r -> {
            JsonObject userPaper = s.find("abilityUserPapers", "id", r.get("id"));
            if (userPaper == null || !userPaper.has("endTime")) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject paper = s.find("abilityPapers", "id", userPaper.get("paperId").getAsString());
            String[] names = {"", "listen", "trans", "read", "cloze"};
            int[] all = new int[5];
            int[] right = new int[5];
            JsonArray types = new JsonArray();
            for (JsonElement element : paper.getAsJsonArray("titles")) {
                JsonObject title = element.getAsJsonObject();
                int type = title.get("type").getAsInt();
                all[type]++;
                if (title.get("answer").getAsString().equalsIgnoreCase(answerOf(userPaper, title))) {
                    right[type]++;
                }
                if (!types.contains(title.get("type"))) {
                    types.add(title.get("type"));
                }
            }
            JsonObject report = new JsonObject();
            for (int type = 1; type <= 4; type++) {
                report.addProperty(names[type], all[type] == 0 ? 0.0 : (double) right[type] / all[type]);
            }
            JsonObject head = new JsonObject();
            head.add("id", userPaper.get("id"));
            head.add("paperName", paper.get("paperName"));
            head.add("allTitle", userPaper.get("allTitle"));
            head.add("score", userPaper.get("score"));
            report.add("paper", head);
            report.add("allType", types);
            return StubServer.ok(report);
        });
        // analysis: id (the try), uid, type: that type's titles with the user's answers.
        s.on("learn-app/abi/analysis", r -> {
            JsonObject userPaper = s.find("abilityUserPapers", "id", r.get("id"));
            if (userPaper == null || !userPaper.get("uid").getAsString().equals(r.get("uid"))) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonArray out = new JsonArray();
            for (JsonElement element : s.find("abilityPapers", "id", userPaper.get("paperId").getAsString()).getAsJsonArray("titles")) {
                JsonObject title = element.getAsJsonObject().deepCopy();
                if (r.get("type") == null || "0".equals(r.get("type")) || title.get("type").getAsString().equals(r.get("type"))) {
                    title.addProperty("userAnswer", answerOf(userPaper, title));
                    out.add(title);
                }
            }
            return StubServer.ok(out);
        });
    }

    /**
     * Profile (CetApi s/*, ticking/*, exam-card/*): schools by region, the user's school (saved by
     * s/save-u-s-a), schools users report as missing, and one exam card per user.
     */
    private static void registerProfile(StubServer s) {
        s.on("s/get-s-r", r -> StubServer.ok(s.list("schoolRegions")));
        s.on("s/get-s-by-u", r -> {
            JsonObject chosen = s.find("userSchools", "uId", r.get("uId"));
            if (chosen == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject out = new JsonObject();
            out.add("schoolId", chosen.get("sId"));
            for (JsonElement region : s.list("schoolRegions")) {
                for (JsonElement school : region.getAsJsonObject().getAsJsonArray("schools")) {
                    if (school.getAsJsonObject().get("id").getAsLong() == chosen.get("sId").getAsLong()) {
                        out.add("schoolName", school.getAsJsonObject().get("name"));
                    }
                }
            }
            return StubServer.ok(out);
        });
        // ticking/regions: the regions (id, name) a missing school can be reported in.
        s.on("learn-app/ticking/regions", r -> {
            JsonArray regions = new JsonArray();
            for (JsonElement element : s.list("schoolRegions")) {
                JsonObject region = new JsonObject();
                region.add("id", element.getAsJsonObject().get("regionId"));
                region.add("name", element.getAsJsonObject().get("regionName"));
                regions.add(region);
            }
            return StubServer.ok(regions);
        });
        s.on("learn-app/ticking/record", r -> {
            if (r.get("schoolName") == null || s.find("schoolRegions", "regionId", r.get("regionId")) == null) {
                return StubServer.fail(1, "请填写学校名称和所在地区");
            }
            JsonObject report = new JsonObject();
            for (String field : new String[]{"skuId", "mobile", "regionId", "studentId", "schoolName"}) {
                report.addProperty(field, r.get(field));
            }
            s.list("schoolReports").add(report);
            return StubServer.ok(null);
        });
        s.on("learn-app/exam-card/detail", r -> StubServer.ok(s.find("examCards", "userId", r.get("uid"))));
        s.on("learn-app/exam-card/save", r -> {
            if (r.get("userId") == null || r.get("examCardNo") == null || s.find("examCards", "userId", r.get("userId")) != null) {
                return StubServer.fail(1, "准考证已存在");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", s.nextId("examCards"));
            card.addProperty("userId", r.get("userId"));
            s.list("examCards").add(card);
            return StubServer.ok(examCard(card, r));
        });
        s.on("learn-app/exam-card/update", r -> {
            JsonObject card = s.find("examCards", "id", r.get("id"));
            if (card == null || !card.get("userId").getAsString().equals(r.get("userId"))) {
                return StubServer.fail(1, "NO_DATA");
            }
            return StubServer.ok(examCard(card, r));
        });
    }

    private static String examCard(JsonObject card, StubServer.Request r) {
        card.addProperty("username", r.get("username"));
        card.addProperty("examCardNo", r.get("examCardNo"));
        card.addProperty("startExamDate", r.get("startExamDate"));
        return card.get("id").getAsString();
    }

    private static String answerOf(JsonObject userPaper, JsonObject title) {
        JsonObject answers = userPaper.getAsJsonObject("answers");
        String id = title.get("id").getAsString();
        return answers != null && answers.has(id) ? answers.get(id).getAsString() : "";
    }

    /** The user's finished tries, newest first. */
    private static JsonArray finishedAbilityPapers(StubServer s, String uid) {
        JsonArray out = new JsonArray();
        JsonArray all = s.list("abilityUserPapers");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject item = all.get(i).getAsJsonObject();
            if (item.get("uid").getAsString().equals(uid) && item.has("endTime")) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "endTime", "score", "allTitle", "useTime"}) {
                    row.add(field, item.get(field));
                }
                out.add(row);
            }
        }
        return out;
    }

    private static void registerWordPlan(StubServer s) {
        // Words home (WordsApi): the user's book, today's plan and progress, the next word, all
        // from the "wordPreferences" and "wordProgress" lists; plan/preference stores the choice.
        s.on("learn-app/plan/preference", r -> {
            JsonObject pref = preference(s, r.get("uid"));
            if (pref == null) {
                pref = new JsonObject();
                pref.addProperty("uid", r.get("uid"));
                s.list("wordPreferences").add(pref);
            }
            for (String field : new String[]{"skuId", "bookId", "pattern", "hobby", "sprint"}) {
                if (r.get(field) != null) {
                    pref.addProperty(field, r.getLong(0, field));
                }
            }
            JsonObject out = new JsonObject();
            for (String field : new String[]{"hobby", "sprint", "pattern"}) {
                out.addProperty(field, pref.has(field) ? pref.get(field).getAsInt() : 0);
            }
            return StubServer.ok(out);
        });
        // Plan (WordsApi plan/save, plan/newbie): a user is new to the words module until a
        // daily plan is saved with their preference.
        s.on("learn-app/plan/save", r -> {
            JsonObject pref = preference(s, r.get("uid"));
            if (pref == null) {
                pref = new JsonObject();
                pref.addProperty("uid", r.get("uid"));
                s.list("wordPreferences").add(pref);
            }
            pref.addProperty("bookId", r.getLong(0, "bookId"));
            pref.addProperty("wordNum", r.getLong(0, "wordNum"));
            return StubServer.ok("SUCCESS");
        });
        s.on("learn-app/plan/newbie", r -> {
            JsonObject pref = preference(s, r.get("uid"));
            return StubServer.ok(pref == null || !pref.has("wordNum"));
        });
        // plan/find: uid, bookId: the daily number of words and the study preference.
        s.on("learn-app/plan/find", r -> {
            JsonObject pref = preference(s, r.get("uid"));
            JsonObject book = s.find("wordBooks", "id", r.get("bookId"));
            if (book == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject preference = new JsonObject();
            for (String field : new String[]{"hobby", "sprint", "pattern"}) {
                preference.addProperty(field, pref != null && pref.has(field) ? pref.get(field).getAsInt() : 0);
            }
            JsonObject out = new JsonObject();
            out.addProperty("wordNum", pref != null && pref.has("wordNum") ? pref.get("wordNum").getAsInt() : count(book, "dailyPlan"));
            out.add("preference", preference);
            return StubServer.ok(out);
        });
        // plan/detail: bookId, uid: each day the user learned words of the book (yyyyMMdd), status
        // 1 when the day's plan was met, else 0 (the app marks the days missing here as 2).
        s.on("learn-app/plan/detail", r -> {
            JsonObject pref = preference(s, r.get("uid"));
            JsonObject book = s.find("wordBooks", "id", r.get("bookId"));
            if (book == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            long plan = pref != null && pref.has("wordNum") ? pref.get("wordNum").getAsLong() : count(book, "dailyPlan");
            java.util.Map<Integer, Integer> days = new java.util.TreeMap<>();
            for (JsonElement element : s.list("wordProgress")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject word = s.find("words", "id", item.get("wordId").getAsString());
                if (item.get("uid").getAsString().equals(r.get("uid")) && word != null && word.get("bookId").getAsString().equals(r.get("bookId"))) {
                    int day = Integer.parseInt(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date(item.get("time").getAsLong())));
                    days.merge(day, 1, Integer::sum);
                }
            }
            JsonArray out = new JsonArray();
            for (java.util.Map.Entry<Integer, Integer> day : days.entrySet()) {
                JsonObject status = new JsonObject();
                status.addProperty("createDate", day.getKey());
                status.addProperty("status", day.getValue() >= plan ? 1 : 0);
                out.add(status);
            }
            return StubServer.ok(out);
        });
        // word/init-paper: bookId, uid: today's paper: the plan's new words (capped by the words
        // left), those learned today (since today's latest new paper, update-paper of type -1),
        // and the words answered wrong before today to review.
        s.on("learn-app/word/init-paper", r -> {
            JsonObject pref = preference(s, r.get("uid"));
            JsonObject book = s.find("wordBooks", "id", r.get("bookId"));
            if (book == null || r.get("uid") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
            // The user's changes of today's paper (update-paper): the latest chose to review (clickReview);
            // the latest of type -1 started a new paper (paperStart).
            long paperStart = dayStart;
            int clickReview = 0;
            for (JsonElement element : s.list("wordPaperUpdates")) {
                JsonObject update = element.getAsJsonObject();
                if (update.get("uid").getAsString().equals(r.get("uid")) && update.get("bookId").getAsString().equals(r.get("bookId"))
                        && update.get("time").getAsLong() >= dayStart) {
                    clickReview = update.get("clickReview").getAsInt();
                    paperStart = update.get("type").getAsInt() == -1 ? update.get("time").getAsLong() : paperStart;
                }
            }
            int left = 0;
            int today = 0;
            int review = 0;
            for (JsonElement element : s.list("words")) {
                JsonObject word = element.getAsJsonObject();
                if (!word.get("bookId").getAsString().equals(r.get("bookId"))) {
                    continue;
                }
                JsonObject progress = progress(s, r.get("uid"), word.get("id").getAsLong());
                if (progress == null) {
                    left++;
                } else if (progress.get("time").getAsLong() >= dayStart) {
                    today += progress.get("time").getAsLong() >= paperStart ? 1 : 0;
                } else if (!progress.get("right").getAsBoolean()) {
                    review++;
                }
            }
            long plan = pref != null && pref.has("wordNum") ? pref.get("wordNum").getAsLong() : count(book, "dailyPlan");
            long wordNum = Math.min(plan, today + left);
            int reviewed = 0;
            for (JsonObject word : reviewWords(s, r.get("uid"), r.get("bookId"))) {
                long id = word.get("id").getAsLong();
                reviewed += reviewAnswerOf(s, r.get("uid"), id * 10 + 1) != null && reviewAnswerOf(s, r.get("uid"), id * 10 + 2) != null ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("pattern", pref != null && pref.has("pattern") ? pref.get("pattern").getAsInt() : 0);
            out.addProperty("sprint", pref != null && pref.has("sprint") ? pref.get("sprint").getAsInt() : 0);
            out.addProperty("paperLearnedNum", today);
            out.addProperty("paperReviewedNum", reviewed);
            out.addProperty("wordNum", wordNum);
            out.addProperty("ceilNum", review);
            out.addProperty("neStatus", today == 0 ? 0 : today < wordNum ? 1 : 2);
            out.addProperty("reStatus", reviewed == review ? 2 : reviewed == 0 ? 0 : 1);
            out.addProperty("clickReview", clickReview);
            return StubServer.ok(out);
        });
        s.on("learn-app/word/homepage", r -> {
            JsonObject pref = preference(s, r.get("uid"));
            String bookId = r.get("bookId");
            if (bookId == null && pref != null && pref.has("bookId")) {
                bookId = pref.get("bookId").getAsString();
            }
            JsonObject book = bookId != null ? s.find("wordBooks", "id", bookId) : null;
            if (book == null) {
                JsonArray books = StubStartEndpoints.filter(s.list("wordBooks"), r, "skuId");
                if (books.size() == 0) {
                    return StubServer.fail(1, "NO_DATA");
                }
                book = books.get(0).getAsJsonObject();
            }
            String id = book.get("id").getAsString();
            long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
            int total = 0;
            int learned = 0;
            int today = 0;
            int wrong = 0;
            JsonObject next = null;
            for (JsonElement element : s.list("words")) {
                JsonObject word = element.getAsJsonObject();
                if (!word.get("bookId").getAsString().equals(id)) {
                    continue;
                }
                total++;
                JsonObject progress = null;
                for (JsonElement p : s.list("wordProgress")) {
                    JsonObject item = p.getAsJsonObject();
                    if (item.get("uid").getAsString().equals(r.get("uid")) && item.get("wordId").getAsLong() == word.get("id").getAsLong()) {
                        progress = item;
                    }
                }
                if (progress == null) {
                    next = next == null ? word : next;
                    continue;
                }
                learned++;
                today += progress.get("time").getAsLong() >= dayStart ? 1 : 0;
                wrong += progress.get("right").getAsBoolean() ? 0 : 1;
            }
            int plan = (int) StubWordsEndpoints.plan(s, r.get("uid"), book);
            JsonObject bookView = book.deepCopy();
            bookView.addProperty("wordNum", total);
            bookView.addProperty("learnedNum", learned);
            JsonObject index = new JsonObject();
            index.add("book", bookView);
            index.add("groups", new JsonArray());
            index.addProperty("means", next == null ? "" : next.get("means").getAsString());
            index.addProperty("todayLearnedNum", today);
            index.addProperty("todayPlan", plan);
            index.addProperty("todayRestNum", Math.max(0, Math.min(plan - today, total - learned)));
            index.addProperty("totalLearnedNum", learned);
            index.addProperty("totalWordNum", total);
            index.addProperty("totalWrongNum", wrong);
            index.add("word", next);
            index.add("wordFreq", new JsonObject());
            // The user's study preference (sound, mode, priority), as plan/find gives it.
            JsonObject preference = new JsonObject();
            for (String field : new String[]{"hobby", "sprint", "pattern"}) {
                preference.addProperty(field, pref != null && pref.has(field) ? pref.get(field).getAsInt() : 0);
            }
            index.add("preference", preference);
            return StubServer.ok(index);
        });
    }

    /**
     * New words (WordsApi neologism / ne-submit): today's next unlearned words of the book (as many
     * as the user's saved daily plan, else the book's), each
     * asked twice, English to Chinese (stage 1, type 1) and Chinese to English (stage 2, type 2),
     * with four options taken from the book; a question's id is wordId * 10 + stage. A word is
     * learned once both its questions are answered; it counts as wrong if either answer was. A wrong
     * answer to a word's last asked question (stage 2 or later) comes back with the next stage asking
     * that word again (id wordId * 10 + that stage, as stage 2 asks it), up to the fifth stage.
     */
    private static void registerNewWords(StubServer s) {
        s.on("learn-app/word/neologism", r -> {
            JsonArray book = StubStartEndpoints.filter(s.list("words"), r, "bookId");
            JsonObject paper = new JsonObject();
            JsonArray first = new JsonArray();
            JsonArray second = new JsonArray();
            JsonObject bookInfo = s.find("wordBooks", "id", r.get("bookId"));
            int plan = (int) StubWordsEndpoints.plan(s, r.get("uid"), bookInfo != null ? bookInfo : new JsonObject());
            for (JsonElement element : book) {
                JsonObject word = element.getAsJsonObject();
                if (first.size() < plan && progress(s, r.get("uid"), word.get("id").getAsLong()) == null) {
                    first.add(question(s, book, word, 1, r.get("uid")));
                    second.add(question(s, book, word, 2, r.get("uid")));
                }
            }
            stages(paper, first, second);
            return StubServer.ok(paper);
        });
        s.on("learn-app/word/ne-submit", r -> {
            JsonObject result = markAnswer(s, r, "wordAnswers");
            if (result == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            long titleId = r.getLong(0, "titleId");
            String uid = r.get("uid");
            boolean right = result.get("right").getAsBoolean();
            JsonObject other = answerOf(s, uid, titleId % 10 == 1 ? titleId + 1 : titleId - 1);
            if (other != null && progress(s, uid, titleId / 10) == null) {
                JsonObject learned = new JsonObject();
                learned.addProperty("uid", uid);
                learned.addProperty("wordId", titleId / 10);
                learned.addProperty("right", right && other.get("right").getAsBoolean());
                learned.addProperty("time", System.currentTimeMillis());
                s.list("wordProgress").add(learned);
            }
            int stage = (int) (titleId % 10);
            if (!right && stage >= 2 && stage < STAGES.length) {
                JsonObject word = s.find("words", "id", String.valueOf(titleId / 10));
                JsonArray again = new JsonArray();
                again.add(question(s, StubStartEndpoints.filter(s.list("words"), byBook(word.get("bookId").getAsString()), "bookId"), word, stage + 1, uid));
                result.add(STAGES[stage], again);
            }
            return StubServer.ok(result);
        });
        // Review (WordsApi review / review-submit): the words answered wrong before today, asked
        // again both ways as the new-word paper asks them; today's review answers are kept in
        // "wordReviews" (uid, titleId, userAnswer, right, time).
        s.on("learn-app/word/review", r -> {
            JsonArray book = StubStartEndpoints.filter(s.list("words"), r, "bookId");
            JsonArray first = new JsonArray();
            JsonArray second = new JsonArray();
            for (JsonObject word : reviewWords(s, r.get("uid"), r.get("bookId"))) {
                for (int stage = 1; stage <= 2; stage++) {
                    JsonObject q = question(s, book, word, stage, null);
                    JsonObject given = reviewAnswerOf(s, r.get("uid"), q.get("id").getAsLong());
                    q.add("userAnswer", given == null ? null : given.get("userAnswer"));
                    (stage == 1 ? first : second).add(q);
                }
            }
            JsonObject paper = new JsonObject();
            stages(paper, first, second);
            return StubServer.ok(paper);
        });
        s.on("learn-app/word/review-submit", r -> {
            JsonObject result = markAnswer(s, r, "wordReviews");
            return result == null ? StubServer.fail(1, "NO_DATA") : StubServer.ok(result);
        });
    }

    /** The paper's stage fields, in order. */
    private static final String[] STAGES = {"firstStage", "secondStage", "thirdStage", "fourthStage", "fifthStage"};

    /** The paper's two asked stages and their finish flags; later stages come only with a wrong answer's reply (ne-submit). */
    private static void stages(JsonObject paper, JsonArray first, JsonArray second) {
        paper.add("firstStage", first);
        paper.add("secondStage", second);
        paper.addProperty("firstStageFinish", answeredAll(first));
        paper.addProperty("secondStageFinish", answeredAll(second));
        for (String stage : new String[]{"thirdStageFinish", "fourthStageFinish", "fifthStageFinish"}) {
            paper.addProperty(stage, true);
        }
    }

    /**
     * Checks the answer to a word question (titleId = wordId * 10 + stage) against its key and keeps it in that list
     * (uid, titleId, userAnswer, right, time); answers {right, rightAnswer}, or null for no such question or user.
     */
    private static JsonObject markAnswer(StubServer s, StubServer.Request r, String list) {
        long titleId = r.getLong(0, "titleId");
        JsonObject word = s.find("words", "id", String.valueOf(titleId / 10));
        if (word == null || r.get("uid") == null || titleId % 10 < 1 || titleId % 10 > STAGES.length) {
            return null;
        }
        JsonArray book = StubStartEndpoints.filter(s.list("words"), byBook(word.get("bookId").getAsString()), "bookId");
        String answer = question(s, book, word, (int) (titleId % 10), null).get("answer").getAsString();
        boolean right = answer.equalsIgnoreCase(r.get("userAnswer") == null ? "" : r.get("userAnswer").trim());
        JsonObject given = new JsonObject();
        given.addProperty("uid", r.get("uid"));
        given.addProperty("titleId", titleId);
        given.addProperty("userAnswer", r.get("userAnswer"));
        given.addProperty("right", right);
        given.addProperty("time", System.currentTimeMillis());
        s.list(list).add(given);
        JsonObject result = new JsonObject();
        result.addProperty("right", right);
        result.addProperty("rightAnswer", answer);
        return result;
    }

    /** The words of the book the user learned before today and answered wrong: today's review. */
    private static java.util.List<JsonObject> reviewWords(StubServer s, String uid, String bookId) {
        long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
        java.util.List<JsonObject> words = new java.util.ArrayList<>();
        for (JsonElement element : s.list("words")) {
            JsonObject word = element.getAsJsonObject();
            JsonObject progress = progress(s, uid, word.get("id").getAsLong());
            if (word.get("bookId").getAsString().equals(bookId) && progress != null
                    && progress.get("time").getAsLong() < dayStart && !progress.get("right").getAsBoolean()) {
                words.add(word);
            }
        }
        return words;
    }

    private static JsonObject reviewAnswerOf(StubServer s, String uid, long titleId) {
        long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
        JsonObject last = null;
        for (JsonElement element : s.list("wordReviews")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("uid").getAsString().equals(uid) && item.get("titleId").getAsLong() == titleId
                    && item.get("time").getAsLong() >= dayStart) {
                last = item;
            }
        }
        return last;
    }

    private static StubServer.Request byBook(String bookId) {
        StubServer.Request filter = new StubServer.Request();
        filter.params.put("bookId", bookId);
        return filter;
    }

    private static boolean answeredAll(JsonArray questions) {
        for (JsonElement question : questions) {
            if (question.getAsJsonObject().get("userAnswer").isJsonNull()) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject progress(StubServer s, String uid, long wordId) {
        for (JsonElement element : s.list("wordProgress")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("uid").getAsString().equals(uid) && item.get("wordId").getAsLong() == wordId) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject answerOf(StubServer s, String uid, long titleId) {
        JsonObject last = null;
        for (JsonElement element : s.list("wordAnswers")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("uid").getAsString().equals(uid) && item.get("titleId").getAsLong() == titleId) {
                last = item;
            }
        }
        return last;
    }

    /** One question on the word; its key sits at position wordId % 4 among the options. */
    private static JsonObject question(StubServer s, JsonArray book, JsonObject word, int stage, String uid) {
        String field = stage == 1 ? "means" : "english";
        int at = -1;
        for (int i = 0; i < book.size(); i++) {
            if (book.get(i).getAsJsonObject().get("id").getAsLong() == word.get("id").getAsLong()) {
                at = i;
            }
        }
        long id = word.get("id").getAsLong();
        int keyAt = (int) (id % 4);
        String[] letters = {"A", "B", "C", "D"};
        JsonObject q = new JsonObject();
        q.addProperty("id", id * 10 + stage);
        q.addProperty("wordId", id);
        q.addProperty("type", Math.min(stage, 2));
        q.addProperty("title", word.get(stage == 1 ? "english" : "means").getAsString());
        q.addProperty("chinese", word.get("means").getAsString());
        q.addProperty("soundMarkUK", word.has("soundmark") ? word.get("soundmark").getAsString() : "");
        q.addProperty("soundMarkUS", word.has("soundmark") ? word.get("soundmark").getAsString() : "");
        for (int i = 0, other = 1; i < 4; i++) {
            String option;
            if (i == keyAt) {
                option = word.get(field).getAsString();
            } else {
                option = book.size() > other ? book.get((at + other++) % book.size()).getAsJsonObject().get(field).getAsString() : "—";
            }
            q.addProperty("item" + letters[i], option);
            q.addProperty("item" + letters[i] + "Source", "");
        }
        q.addProperty("answer", letters[keyAt]);
        JsonObject given = uid == null ? null : answerOf(s, uid, id * 10 + stage);
        q.add("userAnswer", given == null ? null : given.get("userAnswer"));
        q.add("word", word);
        return q;
    }

    private static JsonObject preference(StubServer s, String uid) {
        return s.find("wordPreferences", "uid", uid);
    }

    /** The topic as TopicGeneral / TopicGeneralDetail read it, for the asking user. */
    static JsonObject topicView(StubServer s, JsonObject topic, String asking) {
        JsonObject out = topic.deepCopy();
        out.remove("praisers");
        out.remove("collectors");
        JsonObject author = s.find("users", "id", topic.get("creator").getAsString());
        JsonObject user = new JsonObject();
        boolean anonymous = count(topic, "anonymous") == 1;
        user.addProperty("id", anonymous ? 0 : topic.get("creator").getAsLong());
        user.addProperty("username", anonymous || author == null ? "匿名" : author.get("username").getAsString());
        user.addProperty("picUrl", anonymous || author == null || !author.has("picUrl") ? "" : author.get("picUrl").getAsString());
        user.addProperty("vip", !anonymous && author != null && StubLoginEndpoints.view(author).getAsJsonObject("userVipEntity").getAsJsonArray("classIds").size() > 0 ? 1 : 0);
        out.add("user", user);
        if (!out.has("imgs")) {
            out.add("imgs", new JsonArray());
        }
        int replies = 0;
        for (JsonElement reply : s.list("replies")) {
            replies += reply.getAsJsonObject().get("tid").getAsLong() == topic.get("id").getAsLong() ? 1 : 0;
        }
        out.addProperty("replyNum", replies);
        out.addProperty("viewNum", count(topic, "viewNum"));
        out.addProperty("upNum", topic.has("praisers") ? topic.getAsJsonArray("praisers").size() : 0);
        out.addProperty("isPraise", marked(topic, "praisers", asking) ? 1 : 0);
        out.addProperty("isCollect", marked(topic, "collectors", asking) ? 1 : 0);
        return out;
    }

    static boolean marked(JsonObject topic, String list, String uid) {
        return uid != null && topic.has(list) && topic.getAsJsonArray(list).contains(new JsonPrimitive(uid));
    }

    private static void mark(JsonObject topic, String list, String uid, boolean on) {
        if (!topic.has(list)) {
            topic.add(list, new JsonArray());
        }
        JsonArray users = topic.getAsJsonArray(list);
        users.remove(new JsonPrimitive(uid));
        if (on) {
            users.add(uid);
        }
    }

    static long count(JsonObject item, String field) {
        return item.has(field) ? item.get(field).getAsLong() : 0;
    }

    /** Newest first; items older than "mid" when it is not 0; at most "len" (default 20). */
    static JsonArray page(JsonArray items, StubServer.Request r) {
        long mid = r.getLong(0, "mid");
        long len = r.getLong(20, "len");
        JsonArray out = new JsonArray();
        for (int i = items.size() - 1; i >= 0 && out.size() < len; i--) {
            JsonElement item = items.get(i);
            if (mid == 0 || item.getAsJsonObject().get("id").getAsLong() < mid) {
                out.add(item);
            }
        }
        return out;
    }
}
