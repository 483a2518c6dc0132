package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Server stand-in: the endpoints of the words module (english.words: learn-app/word/*, learn-app/plan/*)
 * that report on and change a user's progress in a word book. They read the lists "words",
 * "wordBooks", "wordPreferences", "wordProgress" (a learned word: uid, wordId, right, time) and
 * "wordAnswers" and "wordReviews" (uid, titleId = wordId * 10 + stage, right), and keep their own state in
 * "wordPaperUpdates", "wordCorrections" and "wordTargets".
 */
final class StubWordsEndpoints {
    private static final long DAY = 86400000L;
    private static final int PAGE = 20;
    /** The user's answers to word questions: on the day's papers, then in review. */
    private static final String[] ANSWER_LISTS = {"wordAnswers", "wordReviews"};

    private StubWordsEndpoints() {
    }

    static void register(StubServer s) {
        // sentence-config/by-type on the words' English API hosts (the clock-in's host has its own):
        // type 1, skuId: the day's sentence of the exam ("wordsShareSentences"), for the study-record share picture.
        // video/getVideoUrl (ketang host): videoId, videoType: the play URLs of a word's clip in that
        // type, one per definition ("wordVideos"); none when the clip has no such type.
        s.on("video/getVideoUrl", r -> {
            JsonArray urls = new JsonArray();
            for (JsonElement e : s.list("wordVideos")) {
                if (java.util.Objects.equals(str(e, "videoId"), r.get("videoId")) && java.util.Objects.equals(str(e, "videoType"), r.get("videoType"))) {
                    urls.add(e);
                }
            }
            return StubServer.ok(urls.size() == 0 ? null : urls);
        });
        // words/voice/uk|us/{word}.wav (tu host; the "voiceUk"/"voiceUsa" URLs of "words"): a word's sound.
        // There is no speech engine, so it is a WAV of silence, 0.1 s for each letter of the word.
        for (String accent : new String[]{"uk", "us"}) {
            s.on("words/voice/" + accent + "/{id}", r -> {
                String english = r.get("{id}").replaceFirst("\\.wav$", "");
                return s.find("words", "english", english) == null ? null : silence(english.length() * 800);
            });
        }
        // book/findById on the mini program's hosts: id: a word book of the mini program ("programBooks").
        for (String host : new String[]{"enxcx.learning.example", "enxcx.test.learning.example", "enxcx.rd.learning.example"}) {
            s.on(host + "/book/findById", r -> {
                JsonObject book = s.find("programBooks", "id", r.get("id"));
                return book == null ? StubServer.fail(1, "NO_DATA") : StubServer.ok(book);
            });
        }
        for (String host : new String[]{"english.api.learning.example", "english.api.test.learning.example", "english.api.rd.learning.example"}) {
            s.on(host + "/sentence-config/by-type", r -> {
                List<JsonElement> sentences = new ArrayList<>();
                for (JsonElement e : s.list("wordsShareSentences")) {
                    if ("1".equals(r.get("type")) && java.util.Objects.equals(str(e, "skuId"), r.get("skuId"))) {
                        sentences.add(e);
                    }
                }
                return StubServer.ok(sentences.isEmpty() ? null
                        : sentences.get(java.time.LocalDate.now().getDayOfYear() % sentences.size()));
            });
        }
        // word/reset: bookId, uid: the book starts again; the user's learned words and answers of it go.
        s.on("learn-app/word/reset", r -> {
            String uid = r.get("uid");
            if (uid == null || s.find("wordBooks", "id", r.get("bookId")) == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            for (java.util.Iterator<JsonElement> it = s.list("wordProgress").iterator(); it.hasNext(); ) {
                JsonElement e = it.next();
                if (uid.equals(str(e, "uid")) && inBook(s, e.getAsJsonObject().get("wordId").getAsLong(), r.get("bookId"))) {
                    it.remove();
                }
            }
            for (String list : ANSWER_LISTS) {
                for (java.util.Iterator<JsonElement> it = s.list(list).iterator(); it.hasNext(); ) {
                    JsonElement e = it.next();
                    if (uid.equals(str(e, "uid")) && inBook(s, e.getAsJsonObject().get("titleId").getAsLong() / 10, r.get("bookId"))) {
                        it.remove();
                    }
                }
            }
            return StubServer.ok("SUCCESS");
        });
        // word/update-paper: bookId, type, uid, clickReview, skuId: today's paper of the book changes
        // (clickReview 1: the user chose to review; type -1: a new paper, which init-paper fills with
        // the words learned from then on); the latest change is answered.
        s.on("learn-app/word/update-paper", r -> {
            if (r.get("uid") == null || s.find("wordBooks", "id", r.get("bookId")) == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject update = new JsonObject();
            for (String field : new String[]{"uid", "bookId", "type", "clickReview", "skuId"}) {
                update.addProperty(field, r.getLong(0, field));
            }
            update.addProperty("time", System.currentTimeMillis());
            s.list("wordPaperUpdates").add(update);
            return StubServer.ok(update);
        });
        // word/brief-summary: bookId, uid: the words of today's rounds, right (1) or not (0), and the
        // plan: the words learned today, then those reviewed today ("wordReviews"; right when every
        // answer to them today was).
        s.on("learn-app/word/brief-summary", r -> {
            JsonObject book = s.find("wordBooks", "id", r.get("bookId"));
            if (book == null || r.get("uid") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            Map<Long, Boolean> today = new LinkedHashMap<>();
            for (JsonObject learned : learned(s, r.get("uid"), r.get("bookId"))) {
                if (learned.get("time").getAsLong() >= dayStart()) {
                    today.put(learned.get("wordId").getAsLong(), learned.get("right").getAsBoolean());
                }
            }
            for (JsonElement e : s.list("wordReviews")) {
                JsonObject review = e.getAsJsonObject();
                long wordId = review.get("titleId").getAsLong() / 10;
                if (r.get("uid").equals(str(review, "uid")) && review.get("time").getAsLong() >= dayStart() && inBook(s, wordId, r.get("bookId"))) {
                    today.merge(wordId, review.get("right").getAsBoolean(), Boolean::logicalAnd);
                }
            }
            JsonArray words = new JsonArray();
            for (Map.Entry<Long, Boolean> entry : today.entrySet()) {
                JsonObject word = s.find("words", "id", String.valueOf(entry.getKey())).deepCopy();
                word.addProperty("right", entry.getValue() ? 1 : 0);
                words.add(word);
            }
            JsonObject out = new JsonObject();
            out.add("words", words);
            out.addProperty("planLearn", plan(s, r.get("uid"), book));
            out.addProperty("learnedNum", words.size());
            return StubServer.ok(out);
        });
        // word/settlement-top: uid, bookId: today's report: new words, clock-in days, wrong answers.
        s.on("learn-app/word/settlement-top", r -> {
            if (r.get("uid") == null || s.find("wordBooks", "id", r.get("bookId")) == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            List<JsonObject> learned = learned(s, r.get("uid"), r.get("bookId"));
            TreeSet<Long> days = new TreeSet<>();
            int today = 0;
            for (JsonObject item : learned) {
                long time = item.get("time").getAsLong();
                days.add(time / DAY);
                today += time >= dayStart() ? 1 : 0;
            }
            int continuous = 0;
            for (long day = dayStart() / DAY; days.contains(day); day--) {
                continuous++;
            }
            int fillError = 0;
            for (int n : wrongCounts(s, r.get("uid"), r.get("bookId")).values()) {
                fillError += n;
            }
            JsonObject out = new JsonObject();
            out.addProperty("reviewNum", 0);
            out.addProperty("newLearnedNum", today);
            out.addProperty("punchNum", days.size());
            out.addProperty("continuousPunchNum", continuous);
            out.addProperty("listenError", 0);
            out.addProperty("fillError", fillError);
            out.add("user", null);
            return StubServer.ok(out);
        });
        // word/settlement-wrong: uid, bookId, pageIndex (from 1): the book's words answered wrong, with how often.
        s.on("learn-app/word/settlement-wrong", r -> {
            JsonArray all = new JsonArray();
            for (Map.Entry<Long, Integer> wrong : wrongCounts(s, r.get("uid"), r.get("bookId")).entrySet()) {
                JsonObject word = s.find("words", "id", String.valueOf(wrong.getKey()));
                JsonObject item = new JsonObject();
                item.addProperty("id", wrong.getKey());
                item.addProperty("english", str(word, "english"));
                item.addProperty("wrongNum", wrong.getValue());
                all.add(item);
            }
            return StubServer.ok(page(all, r.getLong(1, "pageIndex")));
        });
        // word/progress: bookId, uid: the plan, the clock-in days, the words learned and the wrong
        // ones to review, by when they were learned (yesterday, two or three days ago, before).
        s.on("learn-app/word/progress", r -> {
            JsonObject book = s.find("wordBooks", "id", r.get("bookId"));
            if (book == null || r.get("uid") == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            List<JsonObject> learned = learned(s, r.get("uid"), r.get("bookId"));
            TreeSet<Long> days = new TreeSet<>();
            int today = 0;
            int last = 0;
            int three = 0;
            int more = 0;
            for (JsonObject item : learned) {
                long time = item.get("time").getAsLong();
                days.add(time / DAY);
                long age = (dayStart() - time + DAY - 1) / DAY;
                if (time >= dayStart()) {
                    today++;
                } else if (!item.get("right").getAsBoolean()) {
                    if (age <= 1) {
                        last++;
                    } else if (age <= 3) {
                        three++;
                    } else {
                        more++;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("wordNum", plan(s, r.get("uid"), book));
            out.addProperty("punchNum", days.size());
            out.addProperty("totalLearnedNum", learned.size());
            out.addProperty("bookTotalNum", bookWords(s, r.get("bookId")).size());
            out.addProperty("todayLearnedNum", today);
            out.addProperty("todayReviewedNum", 0);
            out.addProperty("lastReview", last);
            out.addProperty("threeDaysReview", three);
            out.addProperty("planReviewNum", last + three + more);
            out.addProperty("moreReview", more);
            return StubServer.ok(out);
        });
        // word/correct: uid, wordId, type (the error kinds, "1,3"), description: a report on a word card.
        s.on("learn-app/word/correct", r -> {
            if (r.get("uid") == null || r.get("type") == null || s.find("words", "id", r.get("wordId")) == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject correction = new JsonObject();
            correction.addProperty("id", s.nextId("wordCorrections"));
            correction.addProperty("uid", r.getLong(0, "uid"));
            correction.addProperty("wordId", r.getLong(0, "wordId"));
            correction.addProperty("type", r.get("type"));
            correction.addProperty("description", r.get("description") == null ? "" : r.get("description"));
            s.list("wordCorrections").add(correction);
            return StubServer.ok(correction);
        });
        // plan/book-list: skuId, uid: the SKU's books, their size, the user's learned words and how
        // many users study each.
        s.on("learn-app/plan/book-list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement element : StubStartEndpoints.filter(s.list("wordBooks"), r, "skuId")) {
                JsonObject book = element.getAsJsonObject();
                String id = book.get("id").getAsString();
                int students = 0;
                for (JsonElement pref : s.list("wordPreferences")) {
                    students += id.equals(str(pref, "bookId")) ? 1 : 0;
                }
                book.addProperty("baseNum", 0);
                book.addProperty("studyNum", students);
                book.addProperty("wordNum", bookWords(s, id).size());
                book.addProperty("learnedNum", r.get("uid") == null ? 0 : learned(s, r.get("uid"), id).size());
                out.add(book);
            }
            return StubServer.ok(out);
        });
        // plan/target: bookId, uid, skuId, text (the personal plan as JSON, or ""): the user's
        // target for the book; plan/target-detail answers it back ("" before one is saved).
        s.on("learn-app/plan/target", r -> {
            if (r.get("uid") == null || s.find("wordBooks", "id", r.get("bookId")) == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject target = target(s, r.get("uid"), r.get("bookId"));
            if (target == null) {
                target = new JsonObject();
                target.addProperty("uid", r.getLong(0, "uid"));
                target.addProperty("bookId", r.getLong(0, "bookId"));
                s.list("wordTargets").add(target);
            }
            target.addProperty("text", r.params.getOrDefault("text", ""));
            return StubServer.ok("SUCCESS");
        });
        s.on("learn-app/plan/target-detail", r -> {
            if (r.get("uid") == null || s.find("wordBooks", "id", r.get("bookId")) == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject target = target(s, r.get("uid"), r.get("bookId"));
            JsonObject out = new JsonObject();
            out.addProperty("text", target == null ? "" : target.get("text").getAsString());
            return StubServer.ok(out);
        });
        registerLists(s);
    }

    /** The word list, the wrong-word book, the learned words by date and cards in bulk. */
    private static void registerLists(StubServer s) {
        // word/list: bookId, pageIndex (from 1): the book's words.
        s.on("learn-app/word/list", r -> {
            JsonArray all = new JsonArray();
            for (JsonObject word : bookWords(s, r.get("bookId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", word.get("id").getAsLong());
                item.addProperty("english", str(word, "english"));
                item.addProperty("means", str(word, "means"));
                all.add(item);
            }
            return StubServer.ok(page(all, r.getLong(1, "pageIndex")));
        });
        // word/wrong-list: bookId, uid, sortType (1: most wrong first, 2: latest first), pageIndex.
        s.on("learn-app/word/wrong-list", r -> {
            Map<Long, Integer> wrong = wrongCounts(s, r.get("uid"), r.get("bookId"));
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<Long, Integer> entry : wrong.entrySet()) {
                JsonObject word = s.find("words", "id", String.valueOf(entry.getKey()));
                JsonObject learned = learnedWord(s, r.get("uid"), entry.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("id", entry.getKey());
                item.addProperty("english", str(word, "english"));
                item.addProperty("means", str(word, "means"));
                item.addProperty("wrongNum", entry.getValue());
                item.addProperty("updateTime", learned == null ? 0 : learned.get("time").getAsLong());
                item.add("wordSentenceList", new JsonArray());
                items.add(item);
            }
            boolean byCount = r.getLong(1, "sortType") == 1;
            items.sort((a, b) -> byCount
                    ? Integer.compare(b.get("wrongNum").getAsInt(), a.get("wrongNum").getAsInt())
                    : Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()));
            JsonArray all = new JsonArray();
            items.forEach(all::add);
            return StubServer.ok(page(all, r.getLong(1, "pageIndex")));
        });
        // word/study-record: bookId, uid, sortType (0: latest first, 1: earliest first), pageIndex.
        s.on("learn-app/word/study-record", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject learned : learned(s, r.get("uid"), r.get("bookId"))) {
                JsonObject word = s.find("words", "id", learned.get("wordId").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", word.get("id").getAsLong());
                item.addProperty("bookId", word.get("bookId").getAsLong());
                item.addProperty("english", str(word, "english"));
                item.addProperty("voice", str(word, "voice"));
                item.addProperty("updateTime", learned.get("time").getAsLong());
                item.addProperty("means", str(word, "means"));
                items.add(item);
            }
            boolean earliest = r.getLong(0, "sortType") == 1;
            items.sort((a, b) -> earliest
                    ? Long.compare(a.get("updateTime").getAsLong(), b.get("updateTime").getAsLong())
                    : Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()));
            JsonArray all = new JsonArray();
            items.forEach(all::add);
            return StubServer.ok(page(all, r.getLong(1, "pageIndex")));
        });
        // word/title-by-book-word: bookId, uid, wordId: a wrong word asked again, English to Chinese
        // (question id wordId * 10 + 3), four meanings of the book to choose from.
        s.on("learn-app/word/title-by-book-word", r -> {
            JsonObject word = s.find("words", "id", r.get("wordId"));
            if (word == null || !word.get("bookId").getAsString().equals(r.get("bookId"))) {
                return StubServer.fail(1, "NO_DATA");
            }
            return StubServer.ok(practice(s, word));
        });
        // word/ww-submit: bookId, uid, titleId, answer (A-D): a right answer takes the word out of the
        // wrong-word book, a wrong one counts once more.
        s.on("learn-app/word/ww-submit", r -> {
            String uid = r.get("uid");
            long wordId = r.getLong(0, "titleId") / 10;
            JsonObject word = s.find("words", "id", String.valueOf(wordId));
            if (uid == null || word == null || r.getLong(0, "titleId") % 10 != 3) {
                return StubServer.fail(1, "NO_DATA");
            }
            boolean right = practice(s, word).get("answer").getAsString().equalsIgnoreCase(r.get("answer") == null ? "" : r.get("answer").trim());
            if (right) {
                for (String list : ANSWER_LISTS) {
                    for (java.util.Iterator<JsonElement> it = s.list(list).iterator(); it.hasNext(); ) {
                        JsonObject answer = it.next().getAsJsonObject();
                        if (uid.equals(str(answer, "uid")) && answer.get("titleId").getAsLong() / 10 == wordId && !answer.get("right").getAsBoolean()) {
                            it.remove();
                        }
                    }
                }
            } else {
                JsonObject given = new JsonObject();
                given.addProperty("uid", uid);
                given.addProperty("titleId", r.getLong(0, "titleId"));
                given.addProperty("userAnswer", r.get("answer"));
                given.addProperty("right", false);
                s.list("wordAnswers").add(given);
            }
            return StubServer.ok(right ? "RIGHT" : "WRONG");
        });
        // word/card: bookId, wordId: the word's card (WordsDetail: the word, its meanings, and the groups,
        // wordFreq and sentences of its entry); registered after the content group's flat answer, which
        // the card cannot read.
        s.on("learn-app/word/card", r -> {
            JsonObject word = s.find("words", "id", r.get("wordId"));
            if (word == null || !word.get("bookId").getAsString().equals(r.get("bookId"))) {
                return StubServer.fail(1, "NO_DATA");
            }
            return StubServer.ok(card(word));
        });
        // word/card-list: bookId, wordIds ("1,2"): the cards of those words of the book, by id.
        s.on("learn-app/word/card-list", r -> {
            JsonObject out = new JsonObject();
            for (String id : (r.get("wordIds") == null ? "" : r.get("wordIds")).split(",")) {
                JsonObject word = s.find("words", "id", id.trim());
                if (word != null && word.get("bookId").getAsString().equals(r.get("bookId"))) {
                    out.add(id.trim(), card(word));
                }
            }
            return StubServer.ok(out);
        });
    }

    /** The practice question of a word: its meaning among those of the next words of its book, the key at wordId % 4. */
    private static JsonObject practice(StubServer s, JsonObject word) {
        List<JsonObject> book = bookWords(s, word.get("bookId").getAsString());
        long id = word.get("id").getAsLong();
        int at = 0;
        for (int i = 0; i < book.size(); i++) {
            at = book.get(i).get("id").getAsLong() == id ? i : at;
        }
        String[] letters = {"A", "B", "C", "D"};
        JsonObject q = new JsonObject();
        q.addProperty("id", id * 10 + 3);
        q.addProperty("wordId", id);
        q.addProperty("type", 1);
        q.addProperty("title", str(word, "english"));
        q.addProperty("chinese", str(word, "means"));
        for (int i = 0, other = 1; i < 4; i++) {
            String option = i == id % 4 ? str(word, "means")
                    : book.size() > other ? str(book.get((at + other++) % book.size()), "means") : "—";
            q.addProperty("item" + letters[i], option);
            q.addProperty("item" + letters[i] + "Source", "");
        }
        q.addProperty("answer", letters[(int) (id % 4)]);
        q.add("userAnswer", null);
        q.add("word", word);
        return q;
    }

    private static JsonObject target(StubServer s, String uid, String bookId) {
        for (JsonElement element : s.list("wordTargets")) {
            if (uid.equals(str(element, "uid")) && bookId.equals(str(element, "bookId"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject card(JsonObject word) {
        JsonObject card = new JsonObject();
        card.add("word", word.deepCopy());
        card.addProperty("means", str(word, "means"));
        card.add("groups", word.has("groups") ? word.get("groups").deepCopy() : new JsonArray());
        card.add("wordFreq", word.get("wordFreq"));
        card.add("sentences", word.has("sentences") ? word.get("sentences").deepCopy() : new JsonArray());
        return card;
    }

    private static long dayStart() {
        return System.currentTimeMillis() / DAY * DAY;
    }

    /** 8 kHz 8-bit mono WAV of the given number of silent samples. */
    private static byte[] silence(int samples) {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 128);
        }
        return wav.array();
    }

    private static String str(JsonElement element, String field) {
        if (element == null || !element.getAsJsonObject().has(field) || element.getAsJsonObject().get(field).isJsonNull()) {
            return null;
        }
        return element.getAsJsonObject().get(field).getAsString();
    }

    private static boolean inBook(StubServer s, long wordId, String bookId) {
        JsonObject word = s.find("words", "id", String.valueOf(wordId));
        return word != null && word.get("bookId").getAsString().equals(bookId);
    }

    private static List<JsonObject> bookWords(StubServer s, String bookId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : s.list("words")) {
            if (element.getAsJsonObject().get("bookId").getAsString().equals(bookId)) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    /** The user's learned words of the book ("wordProgress" rows), in the order learned. */
    private static List<JsonObject> learned(StubServer s, String uid, String bookId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : s.list("wordProgress")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("uid").getAsString().equals(uid) && inBook(s, item.get("wordId").getAsLong(), bookId)) {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject learnedWord(StubServer s, String uid, long wordId) {
        for (JsonElement element : s.list("wordProgress")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("uid").getAsString().equals(uid) && item.get("wordId").getAsLong() == wordId) {
                return item;
            }
        }
        return null;
    }

    /** Word id → how many of the user's answers to its questions (review answers too) were wrong, for the book's words. */
    private static Map<Long, Integer> wrongCounts(StubServer s, String uid, String bookId) {
        Map<Long, Integer> out = new LinkedHashMap<>();
        for (String list : ANSWER_LISTS) {
            for (JsonElement element : s.list(list)) {
                JsonObject answer = element.getAsJsonObject();
                long wordId = answer.get("titleId").getAsLong() / 10;
                if (answer.get("uid").getAsString().equals(uid) && !answer.get("right").getAsBoolean() && inBook(s, wordId, bookId)) {
                    out.merge(wordId, 1, Integer::sum);
                }
            }
        }
        return out;
    }

    /** The user's daily plan of the book: the saved plan, else the book's. */
    static long plan(StubServer s, String uid, JsonObject book) {
        for (JsonElement element : s.list("wordPreferences")) {
            JsonObject pref = element.getAsJsonObject();
            if (pref.get("uid").getAsString().equals(uid) && pref.has("wordNum")) {
                return pref.get("wordNum").getAsLong();
            }
        }
        return book.has("dailyPlan") ? book.get("dailyPlan").getAsLong() : 20;
    }

    private static JsonArray page(JsonArray all, long pageIndex) {
        JsonArray out = new JsonArray();
        for (int i = (int) Math.max(0, (pageIndex - 1) * PAGE); i < all.size() && out.size() < PAGE; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
