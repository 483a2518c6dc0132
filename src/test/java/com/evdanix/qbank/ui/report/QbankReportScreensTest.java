/*
 * Each test signs in a user and seeds handed-in papers into the stub server's "qbankUserPapers"
 * list through handedIn. It then starts a report through QbankIntentBuilder and rebuilds the
 * started screen with opened. The screens load their figures from the server, and each test polls
 * with StudyUser.await until a key value shows. signIn runs before every test and endProcess after
 * it, so each test starts from a fresh signed-in application.
 */
package com.evdanix.qbank.ui.report;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet.vip.VipTest;
import com.evdanix.library.share.selfshare.SelfShare;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api2.QbankIntentBuilder;
import com.evdanix.qbank.view.ConfirmDialog;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The AI (source 18), exam (3) and non-AI (1) reports open from QbankIntentBuilder's report
 * intent (cardStatus 100), show the report the stand-in works out from the handed-in paper, and
 * share it as an image; a paper without a report asks to retry.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankReportScreensTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set by signIn before each test; opened looks up started intents on it.
     */
    private Application app;

    @Before
    public void signIn() {
        app = StudyUser.signedIn("13800000001", "study123");
    }

    @After
    public void endProcess() {
        VipTest.endProcess();
    }

    /** A paper the user handed in (paperState 100); status 1 is a right answer, 2 a wrong one. */
    private void handedIn(String userPaperId, int paperId, int source, long recordTime, long... titleStatus) {
        // titleStatus is read as pairs of title id and status; an odd length makes titleStatus[i +
        // 1] throw. For example, 820101, 1, 820102, 2 gives two answers with right 1, count 2 and
        // errorCount 1.
        StringBuilder answers = new StringBuilder();
        int right = 0;
        for (int i = 0; i < titleStatus.length; i += 2) {
            // Answers are joined with commas, each with userAnswer "A" and userScore 0.
            answers.append(i == 0 ? "" : ",").append("{\"titleId\":").append(titleStatus[i]).append(",\"userAnswer\":\"A\",\"userScore\":0,\"status\":")
                    .append(titleStatus[i + 1]).append('}');
            right += titleStatus[i + 1] == 1 ? 1 : 0;
        }
        int count = titleStatus.length / 2;
        // The record is built by string concatenation and parsed with Gson, so userPaperId must
        // not contain a quote.
        server.server().list("qbankUserPapers").add(JsonParser.parseString("{\"userPaperId\":\"" + userPaperId + "\",\"paperId\":" + paperId
                + ",\"userId\":1001,\"source\":" + source + ",\"paperState\":100,\"useTime\":300,\"recordTime\":" + recordTime
                + ",\"answers\":[" + answers + "],\"count\":" + count + ",\"rightCount\":" + right + ",\"errorCount\":" + (count - right) + "}"));
    }

    private <T extends Activity> T opened(Class<T> screen) {
        Intent intent = StudyUser.started(app, screen);
        // Fails at once if no activity of that class was started.
        assertNotNull(intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aiReportShowsTheRateAndTheMasteryOverAllAiPapers() {
        // Both papers use source 18. The first has 1 of 2 right; the second, which the report
        // opens, has 2 of 3 right, so its rate shows as 66.7.
        handedIn("up-ai-0", 8201, 18, 1765000000000L, 820101, 1, 820102, 2);
        handedIn("up-ai-1", 8101, 18, 1765100000000L, 810101, 1, 810102, 2, 810103, 1);
        HashMap<String, Object> classInfo = new HashMap<>();
        classInfo.put("classId", 7);
        new QbankIntentBuilder(app, 18, 100).setUserPaperNumber("up-ai-1").setClassInfo(classInfo).start();
        QbankAIReportActivity report = opened(QbankAIReportActivity.class);
        StudyUser.await(() -> "66.7".equals(text(report, R.id.qbank_tv_r_rate_rightrate)));

        assertEquals("66.7", text(report, R.id.qbank_tv_r_rate_rightrate));
        assertEquals("0%", text(report, R.id.qbank_tv_a_overstudent));
        RecyclerView grasp = report.findViewById(R.id.qbank_rv_a_grasplist);
        // As in the other list tests, layout is needed before rows are attached and getChildAt
        // works.
        grasp.measure(0, 0);
        grasp.layout(0, 0, 1080, 1920);
        // Four mastery rows are listed; the row at index 1 must show 句子翻译 at 50%.
        assertEquals(4, grasp.getAdapter().getItemCount());
        View translation = grasp.getChildAt(1);
        assertEquals("句子翻译", ((TextView) translation.findViewById(R.id.qbank_tv_item_grasp_name)).getText().toString());
        assertEquals("50%", ((TextView) translation.findViewById(R.id.qbank_tv_item_grasp_rate)).getText().toString());
        assertTrue(report.findViewById(R.id.qbank_tv_a_wrongresolution).isEnabled());
    }

    @Test
    public void examReportShowsTheScoreAndNoWrongAnalysisWithoutErrors() {
        // Both answers are right, so the score is 100 with a 0 decimal and the wrong-analysis
        // button stays disabled.
        handedIn("up-exam-1", 8201, 3, 1765100000000L, 820101, 1, 820102, 1);
        new QbankIntentBuilder(app, 3, 100).setUserPaperNumber("up-exam-1").start();
        QbankExamReportActivity report = opened(QbankExamReportActivity.class);
        StudyUser.await(() -> "100".equals(text(report, R.id.qbank_tv_r_score)));

        assertEquals("100", text(report, R.id.qbank_tv_r_score));
        assertEquals("0", text(report, R.id.qbank_tv_r_score_decimal));
        assertTrue(text(report, R.id.qbank_tv_e_type).startsWith("历年真题卷："));
        assertFalse(report.findViewById(R.id.qbank_tv_e_wrongresolution).isEnabled());
    }

    @Test
    public void noAiReportShowsTheRateAndSharesItAsAnImage() {
        // One right and one wrong answer give the rate 50.
        handedIn("up-home-1", 8201, 1, 1765100000000L, 820101, 1, 820102, 2);
        new QbankIntentBuilder(app, 1, 100).setUserPaperNumber("up-home-1").setClassId(7).start();
        QbankNoAIReportActivity report = opened(QbankNoAIReportActivity.class);
        StudyUser.await(() -> "50".equals(text(report, R.id.qbank_tv_r_rate_rightrate)));
        assertEquals("50", text(report, R.id.qbank_tv_r_rate_rightrate));

        report.findViewById(R.id.qbank_ll_na_share).performClick();
        assertNotNull(StudyUser.started(app, SelfShare.class));
        // The image is looked for in the external cache when there is one, otherwise in the
        // internal cache. A non-empty file shows the report was drawn and written.
        File image = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "share_report_img.png");
        assertTrue(image.length() > 0);
    }

    @Test
    public void aPaperWithoutAReportAsksToRetry() {
        // No paper is seeded for up-8101 here, so loading the report cannot succeed.
        new QbankIntentBuilder(app, 1, 100).setUserPaperNumber("up-8101").setClassId(7).start();
        QbankNoAIReportActivity report = opened(QbankNoAIReportActivity.class);
        StudyUser.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // While the retry dialog shows, the report's scroll view stays hidden.
        assertEquals(View.GONE, report.findViewById(R.id.qbank_nsv_report_noai).getVisibility());
    }
}
