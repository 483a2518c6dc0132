package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Server stand-in: the AI class (ketang) and class community (classbbs) endpoints. State:
 * "classRecords" (watch records as uploaded, one per student and lesson, with the server's
 * updateTime).
 */
final class StubCommunityEndpoints {
    private StubCommunityEndpoints() {
    }

    static void register(StubServer s) {
        // classes/uploadClassRecord: userId, classRecords (JSON list of {studentId, classId,
        // classScheduleCourseId, videoLength, watchProgress, maxProgress, isFinish, type}).
        s.on("classes/uploadClassRecord", r -> {
            JsonArray sent;
            try {
                sent = JsonParser.parseString(r.get("classRecords")).getAsJsonArray();
            } catch (RuntimeException e) {
                return StubServer.fail(1, "classRecords");
            }
            synchronized (s) {
                JsonArray records = s.list("classRecords");
                for (JsonElement element : sent) {
                    JsonObject record = element.getAsJsonObject().deepCopy();
                    for (int i = records.size() - 1; i >= 0; i--) {
                        JsonObject old = records.get(i).getAsJsonObject();
                        if (same(old, record, "studentId") && same(old, record, "classScheduleCourseId")) {
                            records.remove(i);
                        }
                    }
                    record.addProperty("updateTime", System.currentTimeMillis());
                    records.add(record);
                }
            }
            return StubServer.ok("");
        });
        // classes/downLoadClassRecord: studentId, time; the student's records updated since time,
        // in the app's record form (progress for watchProgress).
        s.on("classes/downLoadClassRecord", r -> {
            String studentId = r.get("studentId");
            long since = r.getLong(0, "time");
            JsonArray out = new JsonArray();
            synchronized (s) {
                for (JsonElement element : s.list("classRecords")) {
                    JsonObject record = element.getAsJsonObject();
                    if (record.get("studentId").getAsString().equals(studentId) && record.get("updateTime").getAsLong() >= since) {
                        JsonObject item = record.deepCopy();
                        item.add("progress", item.remove("watchProgress"));
                        out.add(item);
                    }
                }
            }
            return StubServer.ok(out);
        });
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return a.has(field) && b.has(field) && a.get(field).getAsString().equals(b.get(field).getAsString());
    }
}
