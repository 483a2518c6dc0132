package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Server stand-in: the AI class (ketang) and class community (classbbs) endpoints. State:
 * "classRecords" and "coursewareRecords" (watch and courseware reading records as uploaded, one
 * per student and lesson, with the server's updateTime); "communityTopics" ({id, uid, bbsId, classId, title, content, type 0 post / 1
 * question, createTime}), "communityReplies" ({id, tid, uid, content, createTime}),
 * "communityCollects" ({uid, tid, collectTime}), "communitySameQuestions" ({uid, tid}) and
 * "communityForums" ({id, name, classId, teacherId, open 1/0}: the class forums a teacher answers in).
 * A topic may also carry cbbsId (its sub-forum), highlight (1: featured), top (1: pinned) and views; a reply best (1: the
 * best answer). The class home reads "classStudents" ({id: the classStudentId, classId, studentId}) and
 * "classNotices" ({id, classId, title, content, createTime}), its rows "classServices" and "classMockExams" with
 * "classMockExamRecords". Comments on replies go to "communityComments"
 * ({id, tid, rid, uid, content, createTime}).
 */
final class StubCommunityEndpoints {
    private StubCommunityEndpoints() {
    }

    static void register(StubServer s) {
        // classes/uploadClassRecord: userId, classRecords (JSON list of {studentId, classId,
        // classScheduleCourseId, videoLength, watchProgress, maxProgress, isFinish, type});
        // classes/downLoadClassRecord: studentId, time: the student's records updated since time,
        // in the app's record form (progress for watchProgress).
        records(s, "classes/uploadClassRecord", "classes/downLoadClassRecord", "classRecords", "watchProgress");
        // The same for courseware reading ({classId, classScheduleCourseId, studentId, progress,
        // totalLenght, isFinish, source, platform}).
        records(s, "classes/uploadClassCoursewareRecord", "classes/downLoadCoursewareRecord", "coursewareRecords", null);
        registerMine(s);
        registerTeacher(s);
        registerWriting(s);
        registerForumHome(s);
        registerTopicActions(s);
        // activity/getActivityList: the class activities ("classActivities" {activityId, title, imgUrl,
        // joinNum, startTime, endTime, payType, jsdzFlag}); activity/partakeActivity: activityId: one more
        // person joins it (answered with its id), or state -2 when there is no such activity.
        s.on("activity/getActivityList", r -> {
            synchronized (s) {
                return StubServer.ok(s.list("classActivities").deepCopy());
            }
        });
        s.on("activity/partakeActivity", r -> {
            synchronized (s) {
                JsonObject activity = s.find("classActivities", "activityId", r.get("activityId"));
                if (activity == null) {
                    return StubServer.fail(-2, "活动不存在");
                }
                activity.addProperty("joinNum", activity.get("joinNum").getAsInt() + 1);
                return StubServer.ok(text(activity, "activityId"));
            }
        });
        // classes/shortInfo: userId, studentId, classStudentId: the student's class ("classStudents" {id,
        // classId, studentId} joined with "classes", with the class's classForum: 1 its forum is open), or
        // null when the student is not in it.
        s.on("classes/shortInfo", r -> {
            synchronized (s) {
                JsonObject seat = s.find("classStudents", "id", r.get("classStudentId"));
                JsonObject klass = seat == null || !text(seat, "studentId").equals(r.get("studentId")) ? null
                        : s.find("classes", "classId", text(seat, "classId"));
                if (klass == null) {
                    return StubServer.ok(com.google.gson.JsonNull.INSTANCE);
                }
                JsonObject info = new JsonObject();
                info.addProperty("classId", klass.get("classId").getAsInt());
                info.addProperty("classTypeTitle", text(klass, "classTypeTitle"));
                info.addProperty("studentId", r.getLong(0, "studentId"));
                info.addProperty("classForum", klass.has("classForum") ? klass.get("classForum").getAsInt() : 0);
                return StubServer.ok(info);
            }
        });
        // classes/getStudentServiceAndStatus: studentId, classId, classStudentId, skuId: the class's services
        // ("classServices" {classId, type (1: the class forum), name}).
        s.on("classes/getStudentServiceAndStatus", r -> {
            synchronized (s) {
                JsonArray services = new JsonArray();
                for (JsonElement service : s.list("classServices")) {
                    if (text(service.getAsJsonObject(), "classId").equals(r.get("classId"))) {
                        services.add(service.deepCopy());
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("services", services);
                return StubServer.ok(answer);
            }
        });
        // classes/classMockExam: classId, skuId, userId: the class's newest mock exam ("classMockExams", as the
        // app's MockExamBean) with the user's record of it ("classMockExamRecords" {mockId, userId, paperStatus,
        // writeStatus, score, userPaperId}), or no mockExam.
        s.on("classes/classMockExam", r -> {
            synchronized (s) {
                JsonObject answer = new JsonObject();
                JsonArray exams = s.list("classMockExams");
                for (int i = exams.size() - 1; i >= 0; i--) {
                    JsonObject exam = exams.get(i).getAsJsonObject();
                    if (text(exam, "classId").equals(r.get("classId"))) {
                        JsonObject mock = exam.deepCopy();
                        for (JsonElement record : s.list("classMockExamRecords")) {
                            JsonObject own = record.getAsJsonObject();
                            if (text(own, "mockId").equals(text(exam, "id")) && text(own, "userId").equals(r.get("userId"))) {
                                mock.add("classMockExamRecordBean", own.deepCopy());
                            }
                        }
                        answer.add("mockExam", mock);
                        break;
                    }
                }
                return StubServer.ok(answer);
            }
        });
        // duiaBbs/classBbsNotice/f-n-n: s, ct, ci (class id), uid: the class's newest notice ("classNotices"
        // {id, classId, title, content, createTime}), or null.
        s.on("duiaBbs/classBbsNotice/f-n-n", r -> {
            synchronized (s) {
                JsonArray notices = s.list("classNotices");
                for (int i = notices.size() - 1; i >= 0; i--) {
                    if (text(notices.get(i).getAsJsonObject(), "classId").equals(r.get("ci"))) {
                        return StubServer.ok(notices.get(i).deepCopy());
                    }
                }
                return StubServer.ok(com.google.gson.JsonNull.INSTANCE);
            }
        });
        // duiaBbs/bbsTopic/choice: mid, len, bbsId, cbbsId, uid, ut: the forum's featured topics (highlight 1),
        // newest first.
        s.on("duiaBbs/bbsTopic/choice", r -> StubServer.ok(forumTopics(s, r, t -> t.has("highlight") && t.get("highlight").getAsInt() == 1,
                null, r.getLong(0, "mid"), 0)));
        // duiaBbs/question/solutions: page (from 1), len, bbsId, cbbsId: the questions with a reply marked best,
        // newest first.
        s.on("duiaBbs/question/solutions", r -> StubServer.ok(forumTopics(s, r, t -> t.get("type").getAsInt() == 1 && hasBest(s, t),
                null, 0, r.getLong(1, "page"))));
        // duiaBbs/bbsTopic/watch: page (from 1), len, bbsId, cbbsId: the forum's topics, most read ("views") first.
        s.on("duiaBbs/bbsTopic/watch", r -> StubServer.ok(forumTopics(s, r, t -> true,
                java.util.Comparator.comparingLong((JsonObject t) -> t.has("views") ? t.get("views").getAsLong() : 0).reversed(), 0, r.getLong(1, "page"))));
        // duiaBbs/bbsTopic/child: mid, len, bbsId, cbbsId, uid, ut: a sub-forum's topics, newest first.
        s.on("duiaBbs/bbsTopic/child", r -> StubServer.ok(forumTopics(s, r, t -> true, null, r.getLong(0, "mid"), 0)));
        // duiaBbs/bbsTopic/top: bbsId, childBbsId (a sub-forum, if given), uid, level: the pinned topics (top 1).
        s.on("duiaBbs/bbsTopic/top", r -> {
            JsonArray out = new JsonArray();
            synchronized (s) {
                for (JsonElement element : s.list("communityTopics")) {
                    JsonObject topic = element.getAsJsonObject();
                    if (topic.has("top") && topic.get("top").getAsInt() == 1 && text(topic, "bbsId").equals(r.get("bbsId"))
                            && (r.getLong(0, "childBbsId") == 0 || text(topic, "cbbsId").equals(r.get("childBbsId")))) {
                        JsonObject item = topicItem(topic);
                        item.addProperty("type", topic.get("type").getAsInt());
                        out.add(item);
                    }
                }
            }
            return StubServer.ok(out);
        });
        // duiaBbs/question/list: mid (older than; 0 the newest), len, bbsId, cbbsId (a sub-forum, if given),
        // uid, ut: the forum's questions, newest first.
        s.on("duiaBbs/question/list", r -> {
            JsonArray out = new JsonArray();
            synchronized (s) {
                JsonArray topics = s.list("communityTopics");
                for (int i = topics.size() - 1; i >= 0 && out.size() < r.getLong(10, "len"); i--) {
                    JsonObject topic = topics.get(i).getAsJsonObject();
                    if (topic.get("type").getAsInt() == 1 && text(topic, "bbsId").equals(r.get("bbsId"))
                            && (r.getLong(0, "cbbsId") == 0 || text(topic, "cbbsId").equals(r.get("cbbsId")))
                            && older(topic, r.getLong(0, "mid"))) {
                        JsonObject item = topicItem(topic);
                        item.addProperty("type", 1);
                        out.add(item);
                    }
                }
            }
            return StubServer.ok(out);
        });
    }

    /**
     * The teacher's side: "communityForums" ({id, name, classId, teacherId, open 1/0}); a question is a
     * communityTopics entry of type 1 in a forum, answered once the forum's teacher has replied to it.
     */
    private static void registerTeacher(StubServer s) {
        // duiaBbs/answer/list: ttype (1 open, 0 closed), uid (the teacher), page (from 1), len.
        s.on("duiaBbs/answer/list", r -> {
            JsonArray out = new JsonArray();
            synchronized (s) {
                long len = r.getLong(10, "len");
                long skip = (Math.max(r.getLong(1, "page"), 1) - 1) * len;
                for (JsonElement element : s.list("communityForums")) {
                    JsonObject forum = element.getAsJsonObject();
                    if (!text(forum, "teacherId").equals(r.get("uid")) || !text(forum, "open").equals(r.get("ttype"))
                            || out.size() >= len || skip-- > 0) {
                        continue;
                    }
                    int questions = 0;
                    int waiting = 0;
                    for (JsonElement t : s.list("communityTopics")) {
                        JsonObject topic = t.getAsJsonObject();
                        if (topic.get("type").getAsInt() == 1 && text(topic, "bbsId").equals(text(forum, "id"))) {
                            questions++;
                            waiting += answered(s, topic, text(forum, "teacherId")) ? 0 : 1;
                        }
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("bbsId", forum.get("id").getAsInt());
                    item.addProperty("bbsName", text(forum, "name"));
                    item.addProperty("classId", forum.get("classId").getAsInt());
                    item.addProperty("quesNum", questions);
                    item.addProperty("noAnsNum", waiting);
                    out.add(item);
                }
            }
            return StubServer.ok(out);
        });
        // duiaBbs/question/teacher: teid, testatus (0 waiting, 1 answered), page (0 and 1 the first), len,
        // bbid (0 or absent: all the teacher's forums): newest first.
        s.on("duiaBbs/question/teacher", r -> {
            JsonArray out = new JsonArray();
            synchronized (s) {
                String teacher = r.get("teid");
                long len = r.getLong(10, "len");
                long skip = (Math.max(r.getLong(1, "page"), 1) - 1) * len;
                JsonArray topics = s.list("communityTopics");
                for (int i = topics.size() - 1; i >= 0 && out.size() < len; i--) {
                    JsonObject topic = topics.get(i).getAsJsonObject();
                    JsonObject forum = s.find("communityForums", "id", text(topic, "bbsId"));
                    if (topic.get("type").getAsInt() != 1 || forum == null || !text(forum, "teacherId").equals(teacher)
                            || (r.getLong(0, "bbid") != 0 && r.getLong(0, "bbid") != forum.get("id").getAsLong())
                            || answered(s, topic, teacher) != (r.getLong(0, "testatus") == 1) || skip-- > 0) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", topic.get("id").getAsLong());
                    item.addProperty("title", text(topic, "title"));
                    item.addProperty("content", text(topic, "content"));
                    item.addProperty("sortDate", topic.get("createTime").getAsLong());
                    int same = 0;
                    for (JsonElement mark : s.list("communitySameQuestions")) {
                        same += text(mark.getAsJsonObject(), "tid").equals(text(topic, "id")) ? 1 : 0;
                    }
                    item.addProperty("sameQuesNum", same);
                    item.addProperty("bbsId", forum.get("id").getAsLong());
                    item.addProperty("bbsName", text(forum, "name"));
                    JsonObject asker = s.find("users", "id", text(topic, "uid"));
                    if (asker != null) {
                        JsonObject user = new JsonObject();
                        user.addProperty("username", text(asker, "username"));
                        user.addProperty("picUrl", text(asker, "picUrl"));
                        item.add("user", user);
                    }
                    out.add(item);
                }
            }
            return StubServer.ok(out);
        });
    }

    /**
     * The topics of forum bbsId (and sub-forum cbbsId, if given) that pass the filter, newest first or in the
     * given order, older than mid (if not 0), page (from 1, if not 0) of len.
     */
    private static JsonArray forumTopics(StubServer s, StubServer.Request r, java.util.function.Predicate<JsonObject> filter,
                                         java.util.Comparator<JsonObject> order, long mid, long page) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        synchronized (s) {
            JsonArray topics = s.list("communityTopics");
            for (int i = topics.size() - 1; i >= 0; i--) {
                JsonObject topic = topics.get(i).getAsJsonObject();
                if (text(topic, "bbsId").equals(r.get("bbsId")) && older(topic, mid) && filter.test(topic)
                        && (r.getLong(0, "cbbsId") == 0 || text(topic, "cbbsId").equals(r.get("cbbsId")))) {
                    found.add(topic);
                }
            }
            if (order != null) {
                found.sort(order);
            }
            long len = r.getLong(10, "len");
            long skip = page > 1 ? (page - 1) * len : 0;
            JsonArray out = new JsonArray();
            for (JsonObject topic : found) {
                if (skip-- > 0) {
                    continue;
                }
                if (out.size() >= len) {
                    break;
                }
                JsonObject item = topicItem(topic);
                item.addProperty("type", topic.get("type").getAsInt());
                item.addProperty("highlight", topic.has("highlight") ? topic.get("highlight").getAsInt() : 0);
                out.add(item);
            }
            return out;
        }
    }

    private static boolean hasBest(StubServer s, JsonObject topic) {
        for (JsonElement reply : repliesTo(s, topic)) {
            JsonObject item = reply.getAsJsonObject();
            if (item.has("best") && item.get("best").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    private static boolean answered(StubServer s, JsonObject topic, String teacher) {
        for (JsonElement reply : repliesTo(s, topic)) {
            if (text(reply.getAsJsonObject(), "uid").equals(teacher)) {
                return true;
            }
        }
        return false;
    }

    private static void records(StubServer s, String uploadPath, String downloadPath, String list, String progressField) {
        s.on(uploadPath, r -> {
            JsonArray sent;
            try {
                sent = JsonParser.parseString(r.get("classRecords")).getAsJsonArray();
            } catch (RuntimeException e) {
                return StubServer.fail(1, "classRecords");
            }
            synchronized (s) {
                JsonArray records = s.list(list);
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
        s.on(downloadPath, r -> {
            String studentId = r.get("studentId");
            long since = r.getLong(0, "time");
            JsonArray out = new JsonArray();
            synchronized (s) {
                for (JsonElement element : s.list(list)) {
                    JsonObject record = element.getAsJsonObject();
                    if (record.get("studentId").getAsString().equals(studentId) && record.get("updateTime").getAsLong() >= since) {
                        JsonObject item = record.deepCopy();
                        if (progressField != null) {
                            item.add("progress", item.remove(progressField));
                        }
                        out.add(item);
                    }
                }
            }
            return StubServer.ok(out);
        });
    }

    /**
     * The class community lists of one user: mid is the paging cursor (older than; 0 = newest). Each row
     * carries bbsStatus and closeDate, which the app checks before it opens the topic (see forumOpen, closeDate).
     */
    private static void registerMine(StubServer s) {
        // duiaBbs/my/posts: uid, mid, len, optimize (1 questions, else posts): the user's topics,
        // newest first.
        s.on("duiaBbs/my/posts", r -> {
            JsonArray out = new JsonArray();
            synchronized (s) {
                JsonArray topics = s.list("communityTopics");
                for (int i = topics.size() - 1; i >= 0 && out.size() < r.getLong(10, "len"); i--) {
                    JsonObject topic = topics.get(i).getAsJsonObject();
                    boolean question = topic.get("type").getAsInt() == 1;
                    if (text(topic, "uid").equals(r.get("uid")) && older(topic, r.getLong(0, "mid"))
                            && question == (r.getLong(0, "optimize") == 1)) {
                        JsonObject item = topicItem(topic);
                        item.addProperty("replyNum", repliesTo(s, topic).size());
                        item.addProperty("bbsStatus", forumOpen(s, topic));
                        item.addProperty("closeDate", closeDate(s, text(topic, "classId")));
                        out.add(item);
                    }
                }
            }
            return StubServer.ok(out);
        });
        // duiaBbs/my/same-questions: uid, mid, len: the questions the user marked "same question".
        s.on("duiaBbs/my/same-questions", r -> {
            JsonArray out = new JsonArray();
            synchronized (s) {
                JsonArray marks = s.list("communitySameQuestions");
                for (int i = marks.size() - 1; i >= 0 && out.size() < r.getLong(10, "len"); i--) {
                    JsonObject mark = marks.get(i).getAsJsonObject();
                    JsonObject topic = s.find("communityTopics", "id", text(mark, "tid"));
                    if (topic != null && text(mark, "uid").equals(r.get("uid")) && older(topic, r.getLong(0, "mid"))) {
                        JsonObject item = topicItem(topic);
                        item.addProperty("replyNum", repliesTo(s, topic).size());
                        item.addProperty("bbsStatus", forumOpen(s, topic));
                        item.addProperty("closeDate", closeDate(s, text(topic, "classId")));
                        out.add(item);
                    }
                }
            }
            return StubServer.ok(out);
        });
        // duiaBbs/my/replies: uid, mid, len: the user's replies with their topics.
        s.on("duiaBbs/my/replies", r -> StubServer.ok(replies(s, r, false)));
        // duiaBbs/my/reply-me: uid, mid, len: others' replies to the user's topics.
        s.on("duiaBbs/my/reply-me", r -> StubServer.ok(replies(s, r, true)));
        // duiaBbs/my/collects: page (from 1), len, uid: the topics the user collected.
        s.on("duiaBbs/my/collects", r -> {
            JsonArray out = new JsonArray();
            synchronized (s) {
                long len = r.getLong(10, "len");
                long skip = (Math.max(r.getLong(1, "page"), 1) - 1) * len;
                JsonArray collects = s.list("communityCollects");
                for (int i = collects.size() - 1; i >= 0 && out.size() < len; i--) {
                    JsonObject collect = collects.get(i).getAsJsonObject();
                    JsonObject topic = s.find("communityTopics", "id", text(collect, "tid"));
                    if (topic == null || !text(collect, "uid").equals(r.get("uid")) || skip-- > 0) {
                        continue;
                    }
                    JsonObject item = topicItem(topic);
                    item.addProperty("collectTime", collect.get("collectTime").getAsLong());
                    item.addProperty("bbsStatus", forumOpen(s, topic));
                    item.addProperty("closeDate", closeDate(s, text(topic, "classId")));
                    out.add(item);
                }
            }
            return StubServer.ok(out);
        });
    }

    private static JsonArray replies(StubServer s, StubServer.Request r, boolean toMe) {
        JsonArray out = new JsonArray();
        synchronized (s) {
            JsonArray replies = s.list("communityReplies");
            for (int i = replies.size() - 1; i >= 0 && out.size() < r.getLong(10, "len"); i--) {
                JsonObject reply = replies.get(i).getAsJsonObject();
                JsonObject topic = s.find("communityTopics", "id", text(reply, "tid"));
                boolean mine = text(reply, "uid").equals(r.get("uid"));
                boolean onMyTopic = topic != null && text(topic, "uid").equals(r.get("uid"));
                if (topic == null || !older(reply, r.getLong(0, "mid")) || (toMe ? mine || !onMyTopic : !mine)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", reply.get("id").getAsLong());
                item.addProperty("topicId", topic.get("id").getAsLong());
                item.addProperty("bbsId", topic.get("bbsId").getAsLong());
                item.addProperty("classId", text(topic, "classId"));
                item.addProperty("content", text(reply, "content"));
                item.addProperty("topicTitle", text(topic, "title"));
                item.addProperty("topicContent", text(topic, "content"));
                item.addProperty("topicType", topic.get("type").getAsInt());
                item.addProperty("bbsStatus", forumOpen(s, topic));
                item.addProperty("closeDate", closeDate(s, text(topic, "classId")));
                item.addProperty("createTime", reply.get("createTime").getAsLong());
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject topicItem(JsonObject topic) {
        JsonObject item = new JsonObject();
        item.addProperty("id", topic.get("id").getAsLong());
        item.addProperty("bbsId", topic.get("bbsId").getAsLong());
        item.addProperty("classId", text(topic, "classId"));
        item.addProperty("title", text(topic, "title"));
        JsonObject content = new JsonObject();
        content.addProperty("content", text(topic, "content"));
        item.add("topicContent", content);
        item.addProperty("createTime", topic.get("createTime").getAsLong());
        return item;
    }

    /**
     * Writing: posts and questions (multipart text parts as the writing screens send them), a teacher's
     * answer, edits by the author, and comments on a reply. The signature's salt is the app's secret, so
     * it is not checked here.
     */
    private static void registerWriting(StubServer s) {
        // duiaBbs/bbsTopic/publish and duiaBbs/question/ask: creator, classId, bbsId, bbsCateId, title,
        // content, type (0 post, 1 question): the new topic's id.
        for (String path : new String[] {"duiaBbs/bbsTopic/publish", "duiaBbs/question/ask"}) {
            s.on(path, r -> {
                if (r.getLong(0, "creator") == 0 || r.get("content") == null || r.getLong(0, "bbsId") == 0) {
                    return StubServer.fail(201, "参数缺失");
                }
                synchronized (s) {
                    JsonObject topic = new JsonObject();
                    topic.addProperty("id", s.nextId("communityTopics"));
                    topic.addProperty("uid", r.getLong(0, "creator"));
                    topic.addProperty("bbsId", r.getLong(0, "bbsId"));
                    topic.addProperty("cbbsId", r.getLong(0, "bbsCateId"));
                    topic.addProperty("classId", r.get("classId"));
                    topic.addProperty("title", r.get("title") == null ? "" : r.get("title"));
                    topic.addProperty("content", r.get("content"));
                    topic.addProperty("type", r.getLong(path.startsWith("duiaBbs/question") ? 1 : 0, "type"));
                    topic.addProperty("createTime", System.currentTimeMillis());
                    s.list("communityTopics").add(topic);
                    return StubServer.ok(topic.get("id").getAsString());
                }
            });
        }
        // duiaBbs/answer/add: topicId, replyUserId (the teacher), content: the answer, a reply to the question.
        s.on("duiaBbs/answer/add", r -> {
            synchronized (s) {
                if (s.find("communityTopics", "id", r.get("topicId")) == null || r.getLong(0, "replyUserId") == 0) {
                    return StubServer.fail(201, "参数缺失");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("id", s.nextId("communityReplies"));
                reply.addProperty("tid", r.getLong(0, "topicId"));
                reply.addProperty("uid", r.getLong(0, "replyUserId"));
                reply.addProperty("content", r.get("content"));
                reply.addProperty("createTime", System.currentTimeMillis());
                s.list("communityReplies").add(reply);
                return StubServer.ok(reply.get("id").getAsString());
            }
        });
        // Edits by the author (uid): a post (tid, tl, content), a question (tid, content), an answer or a
        // follow-up's answer (qrId, content).
        edit(s, "duiaBbs/bbsTopic/edit", "communityTopics", "tid");
        edit(s, "duiaBbs/question/edit", "communityTopics", "tid");
        edit(s, "duiaBbs/answer/update", "communityReplies", "qrId");
        edit(s, "duiaBbs/reply/edit", "communityReplies", "qrId");
        // duiaBbs/reply/comment: tid, rid (the reply), uid, ut, content, bbsId.
        s.on("duiaBbs/reply/comment", r -> {
            synchronized (s) {
                JsonObject reply = s.find("communityReplies", "id", r.get("rid"));
                if (reply == null || !text(reply, "tid").equals(r.get("tid"))) {
                    return StubServer.fail(-2, "回复不存在");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", s.nextId("communityComments"));
                comment.addProperty("tid", r.getLong(0, "tid"));
                comment.addProperty("rid", r.getLong(0, "rid"));
                comment.addProperty("uid", r.getLong(0, "uid"));
                comment.addProperty("content", r.get("content"));
                comment.addProperty("createTime", System.currentTimeMillis());
                s.list("communityComments").add(comment);
                return StubServer.ok(comment.get("id").getAsString());
            }
        });
    }

    private static void edit(StubServer s, String path, String list, String idParam) {
        s.on(path, r -> {
            synchronized (s) {
                JsonObject item = s.find(list, "id", r.get(idParam));
                if (item == null) {
                    return StubServer.fail(201, "参数缺失");
                }
                if (!text(item, "uid").equals(r.get("uid"))) {
                    return StubServer.fail(203, "没有操作权限");
                }
                if (r.get("tl") != null) {
                    item.addProperty("title", r.get("tl"));
                }
                item.addProperty("content", r.get("content"));
                return StubServer.ok(text(item, "id"));
            }
        });
    }

    /**
     * A class's forum home: its forum ("communityForums" by classId) and the forum's sub-forums
     * ("communitySubForums" {id, bbsId, name}), with their post and question counts.
     */
    private static void registerForumHome(StubServer s) {
        // duiaBbs/classBbs/gt-cls-bbs: classId, chapterId, ut: the class's forum, or state -2 without one.
        s.on("duiaBbs/classBbs/gt-cls-bbs", r -> {
            synchronized (s) {
                JsonObject forum = s.find("communityForums", "classId", r.get("classId"));
                if (forum == null) {
                    return StubServer.fail(-2, "班级论坛不存在");
                }
                JsonObject info = new JsonObject();
                info.addProperty("id", forum.get("id").getAsInt());
                info.addProperty("classId", forum.get("classId").getAsInt());
                info.addProperty("bbsName", text(forum, "name"));
                info.addProperty("skuId", forum.has("skuId") ? forum.get("skuId").getAsInt() : 0);
                info.addProperty("closeDate", closeDate(s, text(forum, "classId")));
                info.addProperty("articleNum", count(s, text(forum, "id"), null, 0));
                info.addProperty("quesNum", count(s, text(forum, "id"), null, 1));
                return StubServer.ok(info);
            }
        });
        // duiaBbs/classBbs/childs: classId, chapterId, ut: the sub-forums of the class's forum.
        s.on("duiaBbs/classBbs/childs", r -> {
            JsonArray out = new JsonArray();
            synchronized (s) {
                JsonObject forum = s.find("communityForums", "classId", r.get("classId"));
                for (JsonElement element : s.list("communitySubForums")) {
                    JsonObject sub = element.getAsJsonObject();
                    if (forum != null && text(sub, "bbsId").equals(text(forum, "id"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", sub.get("id").getAsLong());
                        item.addProperty("name", text(sub, "name"));
                        item.addProperty("quesNum", count(s, text(forum, "id"), text(sub, "id"), 1));
                        out.add(item);
                    }
                }
            }
            return StubServer.ok(out);
        });
    }

    private static int count(StubServer s, String bbsId, String cbbsId, int type) {
        int n = 0;
        for (JsonElement element : s.list("communityTopics")) {
            JsonObject topic = element.getAsJsonObject();
            n += text(topic, "bbsId").equals(bbsId) && (cbbsId == null || text(topic, "cbbsId").equals(cbbsId))
                    && topic.get("type").getAsInt() == type ? 1 : 0;
        }
        return n;
    }

    /**
     * One topic and what a user does to it: praises ("communityPraises" {uid, tid}), collects
     * ("communityCollects") and deletes (the author only). dto is the topic, uid the user.
     */
    private static void registerTopicActions(StubServer s) {
        // duiaBbs/bbsTopic/detail: tid, uid, ut: the topic with its author, counts, the user's marks and its answers.
        s.on("duiaBbs/bbsTopic/detail", r -> {
            synchronized (s) {
                JsonObject topic = s.find("communityTopics", "id", r.get("tid"));
                if (topic == null) {
                    return StubServer.fail(-2, "帖子不存在");
                }
                JsonObject item = topicItem(topic);
                item.addProperty("type", topic.get("type").getAsInt());
                item.addProperty("uid", topic.get("uid").getAsLong());
                item.addProperty("praiseNum", marks(s, "communityPraises", text(topic, "id"), null));
                item.addProperty("collectNum", marks(s, "communityCollects", text(topic, "id"), null));
                item.addProperty("praised", marks(s, "communityPraises", text(topic, "id"), r.get("uid")));
                item.addProperty("collected", marks(s, "communityCollects", text(topic, "id"), r.get("uid")));
                // imgContent (of the question in topicContent, and of each answer): the text as posted, the
                // content without its "\t<img …/>\t" pictures, which the app shows and edits.
                item.getAsJsonObject("topicContent").addProperty("imgContent", textOnly(topic));
                // answers: the topic's replies as stored (the answer, a follow-up question, its answer);
                // lastAnsId: the newest reply by someone other than the asker.
                JsonArray answers = new JsonArray();
                for (JsonElement element : repliesTo(s, topic)) {
                    JsonObject reply = element.getAsJsonObject();
                    JsonObject answer = new JsonObject();
                    answer.addProperty("content", text(reply, "content"));
                    answer.addProperty("imgContent", textOnly(reply));
                    answers.add(answer);
                    if (!text(reply, "uid").equals(text(topic, "uid"))) {
                        item.addProperty("lastAnsId", reply.get("id").getAsLong());
                    }
                }
                item.add("answers", answers);
                return StubServer.ok(item);
            }
        });
        // duiaBbs/praise/topic: the user praises the topic once.
        s.on("duiaBbs/praise/topic", r -> {
            synchronized (s) {
                if (s.find("communityTopics", "id", r.get("dto")) == null) {
                    return StubServer.fail(-2, "帖子不存在");
                }
                if (marks(s, "communityPraises", r.get("dto"), r.get("uid")) == 0) {
                    s.list("communityPraises").add(mark(r));
                }
                return StubServer.ok(String.valueOf(marks(s, "communityPraises", r.get("dto"), null)));
            }
        });
        // duiaBbs/collect/topic: collects the topic, or takes a collected one back.
        s.on("duiaBbs/collect/topic", r -> {
            synchronized (s) {
                if (s.find("communityTopics", "id", r.get("dto")) == null) {
                    return StubServer.fail(-2, "帖子不存在");
                }
                JsonArray collects = s.list("communityCollects");
                if (marks(s, "communityCollects", r.get("dto"), r.get("uid")) > 0) {
                    for (int i = collects.size() - 1; i >= 0; i--) {
                        JsonObject c = collects.get(i).getAsJsonObject();
                        if (text(c, "tid").equals(r.get("dto")) && text(c, "uid").equals(r.get("uid"))) {
                            collects.remove(i);
                        }
                    }
                } else {
                    JsonObject collect = mark(r);
                    collect.addProperty("collectTime", System.currentTimeMillis());
                    collects.add(collect);
                }
                return StubServer.ok(String.valueOf(marks(s, "communityCollects", r.get("dto"), null)));
            }
        });
        // duiaBbs/bbsTopic/delete: the author deletes the topic (state 203 for anyone else).
        s.on("duiaBbs/bbsTopic/delete", r -> {
            synchronized (s) {
                JsonObject topic = s.find("communityTopics", "id", r.get("dto"));
                if (topic == null) {
                    return StubServer.fail(-2, "帖子不存在");
                }
                if (!text(topic, "uid").equals(r.get("uid"))) {
                    return StubServer.fail(203, "没有操作权限");
                }
                s.list("communityTopics").remove(topic);
                return StubServer.ok(text(topic, "id"));
            }
        });
    }

    private static int marks(StubServer s, String list, String tid, String uid) {
        int n = 0;
        for (JsonElement element : s.list(list)) {
            JsonObject m = element.getAsJsonObject();
            n += text(m, "tid").equals(tid) && (uid == null || text(m, "uid").equals(uid)) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject mark(StubServer.Request r) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", r.getLong(0, "uid"));
        m.addProperty("tid", r.getLong(0, "dto"));
        return m;
    }

    private static JsonArray repliesTo(StubServer s, JsonObject topic) {
        JsonArray out = new JsonArray();
        for (JsonElement element : s.list("communityReplies")) {
            if (text(element.getAsJsonObject(), "tid").equals(text(topic, "id"))) {
                out.add(element);
            }
        }
        return out;
    }

    private static boolean older(JsonObject item, long mid) {
        return mid == 0 || item.get("id").getAsLong() < mid;
    }

    /** The open flag of the topic's forum ("communityForums" by bbsId): 1 open, 0 closed or no such forum. */
    private static int forumOpen(StubServer s, JsonObject topic) {
        JsonObject forum = s.find("communityForums", "id", text(topic, "bbsId"));
        return forum == null || !forum.has("open") ? 0 : forum.get("open").getAsInt();
    }

    /** The class's end ("classes" by classId: its classStopTime), after which its forum is closed; 0 for no such class. */
    private static long closeDate(StubServer s, String classId) {
        JsonObject klass = s.find("classes", "classId", classId);
        return klass == null || !klass.has("classStopTime") ? 0 : klass.get("classStopTime").getAsLong();
    }

    private static String textOnly(JsonObject item) {
        return text(item, "content").replaceAll("\t<img.+?/>\t", "");
    }

    private static String text(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return a.has(field) && b.has(field) && a.get(field).getAsString().equals(b.get(field).getAsString());
    }
}
