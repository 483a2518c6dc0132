package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Server stand-in: essay correction (CetApi composition/*). The correction and OCR engines behind
 * the real server can't be had; this one rates an essay from its own text (length against the
 * level's target, paragraphs, sentence length, vocabulary range) and "recognises" an upload whose
 * bytes are plain text (its lines) or a picture holding a QR code (the code's text); handwriting in a
 * picture gives no lines. Corrections are kept per user
 * in the "compositions" list: {id, uid, sku, type (1 rated here, 3 the Microsoft form), content,
 * score, result, createTime}.
 */
final class StubEssayEndpoints {
    private static final String[] CONJUNCTIONS = {"and", "but", "or", "so", "because", "however", "therefore",
            "moreover", "although", "while", "besides", "furthermore", "thus"};

    private StubEssayEndpoints() {
    }

    static void register(StubServer s) {
        // composition/list: sku, uid (time: only records since then), newest first.
        s.on("learn-app/composition/list", r -> {
            JsonArray out = new JsonArray();
            JsonArray all = s.list("compositions");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject item = all.get(i).getAsJsonObject();
                if (item.get("uid").getAsString().equals(r.get("uid")) && (r.get("sku") == null || item.get("sku").getAsString().equals(r.get("sku")))
                        && item.get("createTime").getAsLong() >= r.getLong(0, "time")) {
                    JsonObject row = item.deepCopy();
                    row.remove("result");
                    out.add(row);
                }
            }
            return StubServer.ok(out);
        });
        // composition/recent-opt: uid, sku: when the user last had an essay corrected, and now.
        s.on("learn-app/composition/recent-opt", r -> {
            long last = 0;
            for (JsonElement element : s.list("compositions")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("uid").getAsString().equals(r.get("uid")) && (r.get("sku") == null || item.get("sku").getAsString().equals(r.get("sku")))) {
                    last = Math.max(last, item.get("createTime").getAsLong());
                }
            }
            JsonObject time = new JsonObject();
            time.addProperty("lastTime", last);
            time.addProperty("nowTime", System.currentTimeMillis());
            return StubServer.ok(time);
        });
        // composition/ocr: uid (query), the image part "ocr-img"; answers the operation id.
        s.on("learn-app/composition/ocr", r -> {
            if (r.get("uid") == null || r.get("ocr-img") == null) {
                return StubServer.fail(-1, "请上传图片");
            }
            JsonObject op = new JsonObject();
            op.addProperty("id", s.nextId("ocrOperations"));
            op.addProperty("operationId", "ocr-" + op.get("id").getAsLong());
            op.addProperty("uid", r.get("uid"));
            op.addProperty("text", isText(r.get("ocr-img.data")) ? r.get("ocr-img.data") : codeText(r.get("ocr-img.bytes")));
            s.list("ocrOperations").add(op);
            return StubServer.ok(op.get("operationId").getAsString());
        });
        // composition/ocr-res: uid, operationId; the result as MSOCRResult JSON text.
        s.on("learn-app/composition/ocr-res", r -> {
            JsonObject op = s.find("ocrOperations", "operationId", r.get("operationId"));
            if (op == null || !op.get("uid").getAsString().equals(r.get("uid"))) {
                return StubServer.fail(1, "NO_DATA");
            }
            return StubServer.ok(ocrResult(op.get("text").getAsString()).toString());
        });
        // composition/analysis: content, type, sku, uid (id: rate that record again).
        s.on("learn-app/composition/analysis", r -> {
            String content = r.get("content");
            if (content == null || words(content).length == 0) {
                return StubServer.fail(-1, "作文内容不能为空");
            }
            JsonObject record = save(s, r, 1, content);
            JsonObject out = new JsonObject();
            out.addProperty("id", record.get("id").getAsString());
            out.addProperty("result", record.get("result").getAsString());
            return StubServer.ok(out);
        });
        s.on("learn-app/composition/detail", r -> {
            JsonObject record = s.find("compositions", "id", r.get("id"));
            if (record == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject out = new JsonObject();
            out.add("content", record.get("content"));
            out.add("result", record.get("result"));
            return StubServer.ok(out);
        });
        // analysis-microsoft: content, gradle; the rating is asked for and answered by id.
        s.on("learn-app/composition/analysis-microsoft", r -> {
            String content = r.get("content");
            if (content == null || words(content).length == 0) {
                return StubServer.fail(-1, "作文内容不能为空");
            }
            JsonObject op = new JsonObject();
            op.addProperty("id", s.nextId("eccRequests"));
            op.addProperty("microsoftId", "ms-" + op.get("id").getAsLong());
            op.addProperty("content", content);
            s.list("eccRequests").add(op);
            JsonObject out = new JsonObject();
            out.add("microsoftId", op.get("microsoftId"));
            return StubServer.ok(out);
        });
        // detail-microsoft: microsoftId (+ content, sku, uid, id) stores the rated record; id
        // alone answers a stored record.
        s.on("learn-app/composition/detail-microsoft", r -> {
            JsonObject record;
            if (r.get("microsoftId") != null) {
                JsonObject op = s.find("eccRequests", "microsoftId", r.get("microsoftId"));
                if (op == null) {
                    return StubServer.fail(1, "NO_DATA");
                }
                record = save(s, r, 3, r.get("content") != null ? r.get("content") : op.get("content").getAsString());
            } else {
                record = s.find("compositions", "id", r.get("id"));
            }
            if (record == null) {
                return StubServer.fail(1, "NO_DATA");
            }
            JsonObject out = new JsonObject();
            out.add("content", record.get("content"));
            out.add("result", record.get("result"));
            return StubServer.ok(out);
        });
    }

    /** Rates the essay and stores it as a new record, or over the record "id" of this user. */
    private static JsonObject save(StubServer s, StubServer.Request r, int type, String content) {
        JsonObject record = r.get("id") == null ? null : s.find("compositions", "id", r.get("id"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", String.valueOf(s.nextId("compositions")));
            s.list("compositions").add(record);
        }
        record.addProperty("uid", r.get("uid") == null ? "0" : r.get("uid"));
        record.addProperty("sku", r.get("sku") == null ? "0" : r.get("sku"));
        record.addProperty("type", type);
        record.addProperty("content", content);
        record.addProperty("createTime", System.currentTimeMillis());
        double[] parts = rate(content, "202".equals(r.get("sku")) ? 150 : 120);
        double total = Math.round(parts[0] * 0.4 + parts[1] * 0.2 + parts[2] * 0.2 + parts[3] * 0.2);
        if (type == 1) {
            record.addProperty("score", total);
            record.addProperty("result", tencentResult(record.get("id").getAsString(), content, parts, total).toString());
        } else {
            long score = Math.round(total * 15 / 100);
            record.addProperty("score", score);
            record.addProperty("result", microsoftResult(content, score).toString());
        }
        return record;
    }

    /** Content (length against the target), structure (paragraphs), sentences, words; each 0–100. */
    private static double[] rate(String content, int target) {
        String[] words = words(content);
        Set<String> distinct = new HashSet<>();
        for (String word : words) {
            distinct.add(word.toLowerCase());
        }
        int sentences = sentences(content).length;
        int paragraphs = content.trim().split("\\n\\s*").length;
        double perSentence = words.length / (double) Math.max(1, sentences);
        return new double[]{
                Math.round(Math.min(1.0, words.length / (double) target) * 100),
                Math.round(Math.min(1.0, paragraphs / 3.0) * 100),
                Math.round(perSentence >= 10 && perSentence <= 25 ? 100 : Math.min(perSentence, 50) / (perSentence < 10 ? 10 : 50) * 100),
                Math.round(Math.min(1.0, distinct.size() / (words.length * 0.7)) * 100)};
    }

    private static JsonObject tencentResult(String id, String content, double[] parts, double total) {
        String[] names = {"Content", "Structure", "Sentences", "Words"};
        String[] labels = {"内容", "结构", "句子", "词汇"};
        long[] weights = {40, 20, 20, 20};
        JsonObject cat = new JsonObject();
        cat.addProperty("Score", total);
        for (int i = 0; i < names.length; i++) {
            JsonObject one = new JsonObject();
            one.addProperty("Score", parts[i]);
            one.addProperty("Percentage", weights[i]);
            one.addProperty("Name", labels[i]);
            cat.add(names[i], one);
        }
        JsonArray comments = new JsonArray();
        String[] paragraphs = content.trim().split("\\n\\s*");
        int sentenceId = 0;
        for (int p = 0; p < paragraphs.length; p++) {
            for (String sentence : sentences(paragraphs[p])) {
                JsonObject text = new JsonObject();
                text.addProperty("Sentence", sentence.trim());
                text.addProperty("ParaID", p);
                text.addProperty("SentenceID", sentenceId++);
                JsonObject comment = new JsonObject();
                comment.add("Sentence", text);
                // Suggestions is always an empty array here, so no sentence ever carries a
                // correction, whereas the real essay-correction service lists its suggested fixes
                // under each sentence.
                comment.add("Suggestions", new JsonArray());
                comments.add(comment);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Score", total);
        data.add("ScoreCat", cat);
        data.addProperty("Comment", words(content).length + " words, " + sentenceId + " sentences");
        data.add("SentenceComments", comments);
        JsonObject out = new JsonObject();
        out.add("Data", data);
        out.addProperty("TaskId", id);
        out.addProperty("RequestId", "ecc-" + id);
        return out;
    }

    private static JsonObject microsoftResult(String content, long score) {
        String[] words = words(content);
        Set<String> distinct = new HashSet<>();
        int conjunctions = 0;
        Set<String> linking = new java.util.LinkedHashSet<>();
        for (String word : words) {
            distinct.add(word.toLowerCase());
            for (String c : CONJUNCTIONS) {
                conjunctions += c.equalsIgnoreCase(word) ? 1 : 0;
                if (c.equalsIgnoreCase(word)) {
                    linking.add(c);
                }
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("wordCount", words.length);
        detail.addProperty("sentenceCount", sentences(content).length);
        detail.addProperty("vocabularyCount", distinct.size());
        detail.addProperty("conjunctionCount", conjunctions);
        detail.addProperty("clauseCount", content.split(",").length - 1);
        JsonObject out = new JsonObject();
        out.addProperty("score", score);
        out.add("errorInfo", new JsonArray());
        out.add("wordSuggestions", new JsonArray());
        out.add("detailAssessment", detail);
        // The comments: structure from the paragraphs, logic from the linking words.
        int paragraphs = content.trim().split("\\n\\s*").length;
        JsonObject comments = new JsonObject();
        comments.addProperty("structureskill", paragraphs >= 3 ? "全文共" + paragraphs + "段，开头、主体、结尾完整。"
                : "全文仅" + paragraphs + "段，宜分为开头、主体、结尾。");
        comments.addProperty("logicskill", linking.isEmpty() ? "没有用连接词，句间衔接较弱。"
                : "用了" + conjunctions + "个连接词（" + String.join("、", linking) + "）。");
        out.add("writingComments", comments);
        return out;
    }

    /** MSOCRResult: one page, a line per non-blank text line, its words laid out left to right. */
    private static JsonObject ocrResult(String text) {
        JsonArray lines = new JsonArray();
        int y = 10;
        for (String line : text.split("\\r?\\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JsonArray words = new JsonArray();
            int x = 10;
            for (String word : line.trim().split("\\s+")) {
                JsonObject w = new JsonObject();
                w.add("boundingBox", box(x, y, word.length() * 10));
                w.addProperty("text", word);
                words.add(w);
                x += word.length() * 10 + 10;
            }
            JsonObject l = new JsonObject();
            l.add("boundingBox", box(10, y, x - 20));
            l.addProperty("text", line.trim());
            l.add("words", words);
            lines.add(l);
            y += 30;
        }
        JsonObject page = new JsonObject();
        page.addProperty("page", 1);
        // Orientation and width are fixed values rather than read from the uploaded picture, and
        // the height only follows the number of lines (at least 100).
        page.addProperty("clockwiseOrientation", 0.0);
        page.addProperty("width", 1000);
        page.addProperty("height", Math.max(y, 100));
        page.addProperty("unit", "pixel");
        page.add("lines", lines);
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject out = new JsonObject();
        out.add("recognitionResults", pages);
        out.addProperty("status", "Succeeded");
        return out;
    }

    /** Corners left-top, right-top, right-bottom, left-bottom of a 20-high box. */
    private static JsonArray box(int x, int y, int width) {
        JsonArray box = new JsonArray();
        for (int v : new int[]{x, y, x + width, y, x + width, y + 20, x, y + 20}) {
            box.add(v);
        }
        return box;
    }

    /** The text of a QR code in the picture (bytes one char each), or "" when there is none. */
    private static String codeText(String bytes) {
        try {
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes.getBytes(StandardCharsets.ISO_8859_1)));
            if (image == null) {
                return "";
            }
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
            return new QRCodeReader().decode(bitmap).getText();
        } catch (IOException | ReaderException e) {
            return "";
        }
    }

    private static boolean isText(String data) {
        return data != null && !data.isEmpty() && data.chars().noneMatch(c -> c == 0 || c == 0xFFFD);
    }

    private static String[] words(String text) {
        String trimmed = text.replaceAll("[^A-Za-z']+", " ").trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split(" ");
    }

    private static String[] sentences(String text) {
        List<String> out = new ArrayList<>();
        for (String sentence : text.split("(?<=[.!?])\\s+")) {
            if (words(sentence).length > 0) {
                out.add(sentence);
            }
        }
        return out.toArray(new String[0]);
    }
}
