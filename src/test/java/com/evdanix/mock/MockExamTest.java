/*
 * Robolectric tests of MockExamOrderActivity against a stub server with the lists openMockExams,
 * openMockShares, openMockAppointments and openMockStarts. open() builds a page for a given
 * mockType and exam id and waits until its booking count has loaded. Each page's controller is
 * kept in pages and torn down after the test. learner() signs in user 1001 on Wi-Fi. share()
 * writes the share row that lets the page act on taps instead of showing its share dialog, and
 * tapShared retries a tap until it no longer adds a fragment. The assertions check page texts,
 * server rows, the download database and the intents the page starts for the living, replay,
 * courseware and question-bank screens.
 */
package com.evdanix.mock;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.start.StudyUser;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.mock.dialog.MockShareDialog;
import com.evdanix.mock.view.MockExamOrderActivity;
import com.evdanix.mock.view.OpenTextActivity;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

import static com.evdanix.cet.start.StudyUser.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AI mock exam page (MockExamOrderActivity): share to unlock, book, exam, live, replay and courseware. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {
    /**
     * A new stub server for each test, seeded and inspected through server().
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private final List<ActivityController<MockExamOrderActivity>> pages = new ArrayList<>();

    @After
    public void closePages() {
        for (ActivityController<MockExamOrderActivity> page : pages) {
            // Pauses, stops and destroys, the reverse of what setup() did.
            page.pause().stop().destroy();
        }
    }

    private MockExamOrderActivity open(int mockType, int openMockId) {
        // skuId is always 4. mockType 0 opens the contest (四级模考大赛) and 1 opens the estimate
        // (四级考试估分). openMockId -1 leaves the choice to the page, while 9402 asks for that exam.
        Intent intent = new Intent().putExtra("mockType", mockType).putExtra("openMockId", openMockId).putExtra("skuId", 4);
        pages.add(Robolectric.buildActivity(MockExamOrderActivity.class, intent).setup());
        MockExamOrderActivity page = pages.get(pages.size() - 1).get();
        // The "预约人数" prefix shows that the server data has reached the page, so every test's reads
        // of other texts come after this wait.
        await(() -> text(page, com.evdanix_mock.R.id.tv_appointment_num).startsWith("预约人数"));
        return page;
    }

    private static String text(MockExamOrderActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps until a tap no longer opens the share dialog, i.e. the page has learnt the exam is shared. */
    private static void tapShared(MockExamOrderActivity page, int id) {
        FragmentManager fragments = page.getSupportFragmentManager();
        await(() -> {
            // Each round notes the fragment count, lets 600 ms pass on the main looper, taps, and
            // runs pending fragment transactions. An unchanged count means no share dialog was
            // added, and the wait ends.
            int shown = fragments.getFragments().size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            page.findViewById(id).performClick();
            fragments.executePendingTransactions();
            return fragments.getFragments().size() == shown;
        });
    }

    /** User 1001 on Wi-Fi; the modules' context holder gets this test's application (a process has only one). */
    private static Application learner() {
        // Signs in by phone and password; later assertions show the user is 1001.
        Application app = StudyUser.signedIn("13800000001", "study123");
        // The holder is shared for the whole process, so each test points it at its own
        // application.
        AppContextHolder.getInstance().init(app);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the Wi-Fi type, subtype 0, available = true and
        // the CONNECTED state.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return app;
    }

    private void share(int openMockExamId) {
        // A share row for the given exam and user 1001.
        server.server().list("openMockShares").add(JsonParser.parseString("{openMockExamId: " + openMockExamId + ", userId: 1001}"));
    }

    @Test
    public void bookingWaitsForTheShare() {
        learner();
        MockExamOrderActivity page = open(0, -1);
        assertEquals("四级模考大赛 第3期", text(page, com.evdanix_mock.R.id.tv_mock_name));
        assertEquals("预约", text(page, com.evdanix_mock.R.id.tv_yuyue));
        // No share row exists yet, so the tap opens MockShareDialog as the newest fragment instead
        // of booking.
        page.findViewById(com.evdanix_mock.R.id.tv_yuyue).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> shown = page.getSupportFragmentManager().getFragments();
        assertTrue(shown.get(shown.size() - 1) instanceof MockShareDialog);

        share(9401);
        // A new page is opened after the share row is added, and it loads with the share in place.
        MockExamOrderActivity again = open(0, -1);
        // The count starts at 1 from the stub server's data and rises to 2 after this user books.
        assertEquals("预约人数   1", text(again, com.evdanix_mock.R.id.tv_appointment_num));
        tapShared(again, com.evdanix_mock.R.id.tv_yuyue);
        await(() -> "已预约".equals(text(again, com.evdanix_mock.R.id.tv_yuyue)));
        assertEquals("预约人数   2", text(again, com.evdanix_mock.R.id.tv_appointment_num));
        // The booking stored for user 1001 carries vip "0".
        assertEquals("0", server.server().find("openMockAppointments", "userId", "1001").get("vip").getAsString());
    }

    @Test
    public void coursewareDownloadsThenOpens() throws Exception {
        Application app = learner();
        share(9401);
        MockExamOrderActivity page = open(0, -1);
        // Once the page knows about the share, tapping the textbook icon starts the courseware
        // download.
        tapShared(page, com.evdanix_mock.R.id.iv_course_textbook);
        TextDownBeanDao beans = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        await(() -> {
            // detachAll clears greenDAO's cached entities, so each poll reads the row afresh from
            // the database.
            beans.detachAll();
            List<TextDownBean> rows = beans.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(9401)).list();
            // Waits for a row for course 9401 that has downState 1.
            return !rows.isEmpty() && rows.get(0).getDownState() == 1;
        });
        File pdf = new File(beans.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(9401)).list().get(0).getFilepath());
        // The downloaded file holds the courseware text the stub server served.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.UTF_8).contains("mock exam courseware 7"));

        // The page marks it downloaded once the downloader's event reaches it; a tap before that says 下载中.
        Intent[] opened = new Intent[1];
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            page.findViewById(com.evdanix_mock.R.id.iv_course_textbook).performClick();
            // Drains the started intents, dropping any that are not for OpenTextActivity, until
            // one for it is found.
            for (Intent next; opened[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                opened[0] = OpenTextActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return opened[0] != null;
        });
        // The viewer is handed the path of the downloaded file.
        assertEquals(pdf.getPath(), opened[0].getStringExtra("filePath"));
    }

    @Test
    public void liveAndReplayOpenTheLivingRooms() {
        Application app = learner();
        share(9401);
        // With states set to 1 on exam 9401, the button reads 进入直播.
        server.server().find("openMockExams", "openMockExamId", "9401").addProperty("states", 1);
        MockExamOrderActivity live = open(0, -1);
        assertEquals("进入直播", text(live, com.evdanix_mock.R.id.tv_yuyue));
        tapShared(live, com.evdanix_mock.R.id.tv_yuyue);
        // The room details travel as the serializable extra LivingActivity.EXTRA_BEAN.
        APPLivingVodBean room = (APPLivingVodBean) StudyUser.started(app, LivingActivity.class).getSerializableExtra(LivingActivity.EXTRA_BEAN);
        assertEquals("cc-9401", room.liveId);
        assertEquals(1001, room.userID);

        // Opening exam 9402 directly shows a past exam with a replay.
        MockExamOrderActivity past = open(0, 9402);
        assertEquals("回放", text(past, com.evdanix_mock.R.id.tv_living_state));
        tapShared(past, com.evdanix_mock.R.id.iv_living_state);
        // The replay screen uses the same extra key as the living room.
        APPLivingVodBean replay = (APPLivingVodBean) StudyUser.started(app, RecordActivity.class).getSerializableExtra(LivingActivity.EXTRA_BEAN);
        assertEquals("vd-9402", replay.vodPlayUrl);
        assertEquals("gs-9402", replay.vodPostChatID);
    }

    @Test
    public void continuingAnExamReportsTheStartAndOpensTheQuestionBank() {
        Application app = learner();
        // No share() call precedes this test; tapShared still stops at the first tap that adds no
        // fragment.
        MockExamOrderActivity page = open(1, -1);
        assertEquals("四级考试估分", text(page, com.evdanix_mock.R.id.tv_mock_name));
        assertEquals("继续考试", text(page, com.evdanix_mock.R.id.tv_yuyue));
        tapShared(page, com.evdanix_mock.R.id.tv_yuyue);
        // The start is reported to the server as an openMockStarts row for user 1001, which is
        // awaited before it is read.
        await(() -> server.server().find("openMockStarts", "userId", "1001") != null);
        assertEquals("9403", server.server().find("openMockStarts", "userId", "1001").get("openMockExamId").getAsString());
        // The question bank's door continues the user's paper in its answer sheet.
        assertEquals("66031", StudyUser.started(app, QbankAnswerActivity.class).getStringExtra("QBANK_ID"));
    }
}
