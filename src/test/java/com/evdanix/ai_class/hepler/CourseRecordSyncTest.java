/*
 * Drives the record path end to end. The test registers CourseRecordReceiver on
 * LocalBroadcastManager and sends two player broadcasts. It polls the database through
 * CourseRecordHelper until the upload flag clears, then edits the stub server's copy and runs
 * uploadDBClassRecord to pull it back. The stub server rule supplies the classRecords list used in
 * both directions, and idle() drains the main looper between polls so posted work can finish.
 */
package com.evdanix.ai_class.hepler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.CourseRecordReceiver;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A player's "<pkg>.intent.record" broadcast reaches CourseRecordReceiver (registered the way
 * ClassModuleInit.initOffline does), is kept in duia_ai_class.db and uploaded; a later sync takes
 * the server's records back, keeping the names it has here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseRecordSyncTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void watchRecordIsKeptUploadedAndSyncedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // Only class 7 is in the stored class list; the record's title and class number come from
        // this entry, not from the broadcast.
        DESLGUtils.setDESData(app, "[{\"classId\":7,\"classNo\":12,\"classTypeTitle\":\"CET-6 class\"}]");
        LocalBroadcastManager.getInstance(app).registerReceiver(new CourseRecordReceiver(),
                new IntentFilter(app.getPackageName() + ".intent.record"));

        // A finished video records its whole length as max progress.
        send(app, 7, 70, 600, 900, 1);
        // A class the student does not have is kept on the device only.
        send(app, 8, 80, 100, 100, 0);

        // Looked up by classId, courseId and studentId 5, the student id every broadcast carries.
        VideoRecordingBean record = waitUploaded(7, 70);
        assertEquals(600, record.getProgress());
        // With isFinish 1 the saved max progress is the video length of 1800, not the 900 the
        // broadcast sent.
        assertEquals(1800, record.getMaxProgress());
        assertEquals("12", record.getClassNo());
        assertEquals("CET-6 class", record.getTitle());
        // There is exactly one server record, because class 8 is missing from the class list and
        // is stored with needUpload false, so it is never sent.
        assertEquals(1, server.server().list("classRecords").size());
        JsonObject sent = server.server().list("classRecords").get(0).getAsJsonObject();
        assertEquals(600, sent.get("watchProgress").getAsInt());
        assertFalse(CourseRecordHelper.getInstance().getRecordById(8, 80, 5).getNeedUpload());

        // A sync takes the server's progress (watched on elsewhere) and keeps the record's names.
        server.server().list("classRecords").get(0).getAsJsonObject().addProperty("watchProgress", 700);
        // userId 3 and studentId 5 match the broadcasts. The sync runs asynchronously, so the loop
        // polls for up to 600 rounds of about 50 ms each until progress reads 700.
        CourseRecordHelper.getInstance().uploadDBClassRecord(3, 5, null);
        for (int i = 0; i < 600 && CourseRecordHelper.getInstance().getRecordById(7, 70, 5).getProgress() != 700; i++) {
            idle();
        }
        VideoRecordingBean synced = CourseRecordHelper.getInstance().getRecordById(7, 70, 5);
        assertEquals(700, synced.getProgress());
        // Progress comes from the server, but the title, class number, chapter and course names
        // stay as they were stored locally.
        assertEquals("CET-6 class-12 第一章 听力入门", synced.getTitle() + "-" + synced.getClassNo() + " " + synced.getChapterName() + " " + synced.getCourseName());

        // On a fresh device the sync brings the server's record back.
        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().deleteAll();
        // deleteAll empties the table, so the next sync must recreate the record from the server
        // alone.
        assertNull(CourseRecordHelper.getInstance().getRecordById(7, 70, 5));
        CourseRecordHelper.getInstance().uploadDBClassRecord(3, 5, null);
        VideoRecordingBean back = null;
        for (int i = 0; i < 600 && back == null; i++) {
            idle();
            back = CourseRecordHelper.getInstance().getRecordById(7, 70, 5);
        }
        assertNotNull(back);
        assertEquals(700, back.getProgress());
    }

    private static void send(Application app, int classId, int courseId, int progress, int maxProgress, int finished) {
        Intent intent = new Intent(app.getPackageName() + ".intent.record");
        intent.putExtra("studentId", 5);
        intent.putExtra("userId", 3);
        intent.putExtra("classId", classId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lastVideoLength", 1800);
        intent.putExtra("watchProgress", progress);
        intent.putExtra("lastMaxProgress", maxProgress);
        intent.putExtra("isFinish", finished);
        intent.putExtra("chapterName", "第一章");
        intent.putExtra("courseName", "听力入门");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * Polls up to 100 times, and needUpload turning false marks the upload as done. Running out of
     * polls throws with the last record seen, which may be null.
     */
    private static VideoRecordingBean waitUploaded(int classId, long courseId) throws InterruptedException {
        VideoRecordingBean record = null;
        for (int i = 0; i < 100; i++) {
            idle();
            record = CourseRecordHelper.getInstance().getRecordById(classId, courseId, 5);
            if (record != null && !record.getNeedUpload()) {
                return record;
            }
        }
        throw new AssertionError("record not uploaded: " + record);
    }

    /**
     * Runs everything queued on the main looper, then sleeps 50 ms to give background threads
     * time. An interrupt ends the sleep early and restores the interrupt flag.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
