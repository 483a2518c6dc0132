package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Server stand-in: content endpoints of the jobs (forum topics; word books, cards and home;
 * dictionary; question-bank tally).
 * Lists are newest first and paged by "mid" (id of the last item already shown, 0 for the first
 * page) and "len", as the forum API documents.
 */
final class StubContentEndpoints {
    private StubContentEndpoints() {
    }

    static void register(StubServer s) {
        // Forum (ForumHttpApi, TopicApi): list, detail, publish, praise, reply.
        s.on("topic/g-t-list", r -> StubServer.ok(page(StubStartEndpoints.filter(s.list("topics"), r, "gid"), r)));
        s.on("topic/g-t-d", r -> {
            JsonObject topic = s.find("topics", "id", r.get("tid"));
            if (topic == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            if (r.getLong(0, "addView") == 1) {
                topic.addProperty("viewNum", count(topic, "viewNum") + 1);
            }
            return StubServer.ok(topic);
        });
        s.on("topic/publish", r -> {
            String title = r.get("tl");
            String text = r.get("ct");
            if ((title == null || title.trim().isEmpty()) && (text == null || text.trim().isEmpty())) {
                return StubServer.fail(-1, "内容不能为空");
            }
            JsonObject author = s.find("users", "id", r.get("uid"));
            if (author == null) {
                return StubServer.fail(-1, "请先登录");
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("id", s.nextId("topics"));
            topic.addProperty("uid", author.get("id").getAsLong());
            topic.addProperty("userName", r.getLong(0, "at") == 1 ? "匿名" : author.get("username").getAsString());
            topic.addProperty("gid", r.getLong(0, "gid"));
            topic.addProperty("cid", r.getLong(0, "cid"));
            topic.addProperty("type", r.getLong(0, "t"));
            topic.addProperty("title", title == null ? "" : title);
            topic.addProperty("content", text == null ? "" : text);
            topic.addProperty("createTime", System.currentTimeMillis());
            topic.addProperty("replyNum", 0);
            topic.addProperty("viewNum", 0);
            topic.addProperty("praiseNum", 0);
            s.list("topics").add(topic);
            return StubServer.ok(topic.get("id").getAsString());
        });
        s.on("topic/praise", r -> {
            JsonObject topic = s.find("topics", "id", r.get("tid"));
            if (topic == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            topic.addProperty("praiseNum", count(topic, "praiseNum") + 1);
            JsonObject result = new JsonObject();
            result.addProperty("praiseNum", count(topic, "praiseNum"));
            return StubServer.ok(result);
        });
        s.on("reply/publish", r -> {
            JsonObject topic = s.find("topics", "id", r.get("tid"));
            if (topic == null || s.find("users", "id", r.get("uid")) == null) {
                return StubServer.fail(-1, "NO_DATA");
            }
            topic.addProperty("replyNum", count(topic, "replyNum") + 1);
            return StubServer.ok(String.valueOf(count(topic, "replyNum")));
        });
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
                    JsonObject symbol = new JsonObject();
                    symbol.add("ph_en", word.get("soundmark"));
                    symbol.add("means", word.get("means"));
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
        s.on("learn-app/word/card", r -> {
            JsonObject word = s.find("words", "id", r.get("wordId"));
            if (word == null || !word.get("bookId").getAsString().equals(r.get("bookId"))) {
                return StubServer.fail(1, "NO_DATA");
            }
            return StubServer.ok(word);
        });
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
            int plan = book.has("dailyPlan") ? book.get("dailyPlan").getAsInt() : 20;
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
            return StubServer.ok(index);
        });
    }

    private static JsonObject preference(StubServer s, String uid) {
        return s.find("wordPreferences", "uid", uid);
    }

    static long count(JsonObject item, String field) {
        return item.has(field) ? item.get(field).getAsLong() : 0;
    }

    /** Newest first; items older than "mid" when it is not 0; at most "len" (default 20). */
    private static JsonArray page(JsonArray items, StubServer.Request r) {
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
