/*
 * Opens report screens the way the app does. open() lets QbankIntentBuilder start the screen,
 * takes the started intent for the requested class through StudyUser.started, and builds that
 * activity from it. Each test polls with StudyUser.await until a key text appears, then reads
 * views by id through text(). The first test also taps an answer-card cell and checks the analysis
 * intent. The second taps the custom-practice button. The third opens a paper without a report and
 * expects a reload dialog.
 */
package com.evdanix.qbank.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api2.QbankIntentBuilder;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.view.answercard.QbankAnswerCardView;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reading a report: the practice report and the mock contest's report open from
 * QbankIntentBuilder's intent (cardStatus 100) and show the report the stand-in works out from the
 * handed-in papers; a card cell opens that question's analysis; custom practice stays for VIPs.
 */
@RunWith(RobolectricTestRunner.class)
public class PractiseAndModelTestReportTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records started intents instead of creating activities, so the screen is built
     * by hand from the recorded intent. The lookup is by target class, so the builder must route
     * to the screen passed in.
     */
    private static <T extends Activity> T open(Application app, QbankIntentBuilder builder, Class<T> screen) {
        builder.start();
        Intent intent = StudyUser.started(app, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void practiseReportShowsRatesPointsAndOpensAQuestion() {
        Application app = AppStart.agreed();
        // The paper id 8301 and user paper number up-9002 select the handed-in paper. The same
        // number must come back in the analysis intent below.
        QbankPractiseReportActivity report = open(app, new QbankIntentBuilder(app, 2, 100)
                .setPaperId("8301").setUserPaperNumber("up-9002"), QbankPractiseReportActivity.class);
        // The type title is filled only once the report has loaded, so its length is the wait
        // signal.
        StudyUser.await(() -> text(report, R.id.qbank_tv_ptr_type).length() > 0);

        assertEquals("章节测试：词汇与语法 章节测试", text(report, R.id.qbank_tv_ptr_type));
        assertEquals("60", text(report, R.id.qbank_tv_r_rate_rightrate));
        assertEquals("100%", text(report, R.id.qbank_tv_ptr_maxscore));
        assertEquals("66.7%", text(report, R.id.qbank_tv_ptr_ascore));
        assertEquals("33.3%", text(report, R.id.qbank_tv_ptr_overstudent));
        assertTrue(report.findViewById(R.id.qbank_tv_ptr_wrongresolution).isEnabled());
        assertEquals(2, report.getPowerAdapter().getItemCount());
        assertEquals("词义辨析", report.getPowerAdapter().getData().get(0).getPointName());

        QbankAnswerCardView card = report.findViewById(R.id.qbank_qv_ptr_cardview);
        // The card's child at index 1 holds the answer cells: five of them, with title index 1
        // drawn in the wrong colour.
        ViewGroup cells = (ViewGroup) card.getChildAt(1);
        assertEquals(5, cells.getChildCount());
        assertEquals(QbankAnswerCardView.COLOR_WRONG, card.colorOf(card.getTitles().get(1)));
        // Tapping that cell starts QbankAnswerActivity with the title id and the user paper number
        // as extras.
        cells.getChildAt(1).performClick();
        Intent analysis = StudyUser.started(app, QbankAnswerActivity.class);
        assertEquals(83012L, analysis.getLongExtra("QBANK_JUMP_TITLE_ID", -1));
        assertEquals("up-9002", analysis.getStringExtra("QBANK_USERPAPERNUMBER"));
    }

    @Test
    public void modelTestReportShowsRankingAndWeakPointAndKeepsCustomPracticeForVips() {
        Application app = AppStart.agreed();
        // Type 9 with an exam id, classify id, mock type and end time opens the mock-contest
        // report for user paper up-9004.
        QbankModelTestActivity report = open(app, new QbankIntentBuilder(app, 9, 100).setUserPaperNumber("up-9004")
                .setExamId(77).setClassifyId("4").setMockType(1).setExamGameEndTime(1765400000000L), QbankModelTestActivity.class);
        StudyUser.await(() -> text(report, R.id.report_title).length() > 0);

        assertEquals("2025年四级模考大赛", text(report, R.id.report_title));
        assertEquals("1/1", text(report, R.id.qbank_report_exam_game_my_ranking));
        assertEquals("4", text(report, R.id.qbank_report_exam_game_title_num));
        assertEquals("有待加强", text(report, R.id.qbank_report_exam_game_point_grade));
        assertEquals("阅读理解 50%", text(report, R.id.qbank_report_exam_game_tv_accuracy_item1));
        assertEquals("易错考点  阅读理解 50%", text(report, R.id.qbank_report_exam_game_tv_fallibility));
        assertEquals("继续定制", text(report, R.id.qbank_report_exam_game_tv_custom));

        // Not a VIP, and the app's consult service is closed (online config): no practice starts.
        report.findViewById(R.id.qbank_report_exam_game_tv_custom).performClick();
        // The toast is the only effect: no activity is started and the report stays open.
        assertEquals("暂未开通咨询功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(report.isFinishing());
    }

    @Test
    public void reportOfAPaperNotHandedInAsksToReloadAndStaysCovered() {
        Application app = AppStart.agreed();
        QbankPractiseReportActivity report = open(app, new QbankIntentBuilder(app, 8, 100)
                .setPaperId("8101").setUserPaperNumber("up-8101"), QbankPractiseReportActivity.class);
        // ShadowAlertDialog keeps the last shown alert dialog, so this waits until the reload
        // prompt appears.
        StudyUser.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("报告加载失败，是否重新加载？", shadowOf(dialog).getMessage().toString());
        // The cover view stays visible and the type text stays empty, because no report data was
        // bound.
        assertEquals(android.view.View.VISIBLE, report.findViewById(R.id.qbank_v_rp_bg).getVisibility());
        assertEquals("", text(report, R.id.qbank_tv_ptr_type));
    }
}
