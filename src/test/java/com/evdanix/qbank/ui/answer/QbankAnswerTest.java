/*
 * Signs in a study user against the stub server and enters the question-bank screens the way the
 * app does. The tests answer questions, grade, submit and open analysis, checking the views and
 * then the user-paper record the server stored. StudyUser.started returns the Intent the app last
 * started for a screen, and each screen is then built from it by Robolectric.
 */
package com.evdanix.qbank.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.mock.utils.MockPaperLauncher;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api2.QbankIntentBuilder;
import com.evdanix.qbank.ui.report.QbankExamReportActivity;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;
import com.evdanix.qbank.view.QbankGradeDialog;
import com.evdanix.qbank.view.QbankPointInfoDialog;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Do a question-bank paper through the app's door (QbankTransferHelper → QbankIntentBuilder → the answer screens). */
@RunWith(RobolectricTestRunner.class)
public class QbankAnswerTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Robolectric makes an application per test; the app's static context holder keeps the first. */
    private static Application signedIn() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        AppContextHolder.getInstance().init(app);
        return app;
    }

    /**
     * Opens the sheet from the Intent the app started, then waits until the progress text is
     * filled, which is when the questions have loaded.
     */
    private static QbankAnswerActivity sheet(Application app, Class<?> screen) {
        Intent opened = StudyUser.started(app, screen);
        QbankAnswerActivity sheet = (QbankAnswerActivity) Robolectric.buildActivity(QbankAnswerActivity.class, opened).setup().get();
        TextView progress = sheet.findViewById(R.id.qbank_tv_answer_progress);
        StudyUser.await(() -> progress.getText().length() > 0);
        return sheet;
    }

    // Continue a special practice, answer, self-grade, look up the key point, hand in; the report opens.
    @Test
    public void continuedPracticeIsAnsweredGradedAndHandedIn() {
        Application app = signedIn();
        SpecialListEntity paper = new SpecialListEntity();
        // lastDoStatus 1 with a saved user-paper id makes the app continue that paper, so the
        // earlier answer A comes back selected.
        paper.setId(8101);
        paper.setLastDoStatus(1);
        paper.setLastDoUserPaperId("up-8101");
        AppNavigator.openQbankAnswer(app, paper);
        QbankAnswerActivity sheet = sheet(app, QbankAnswerActivity.class);
        // "1/3": the first of three questions.
        assertEquals("1/3", ((TextView) sheet.findViewById(R.id.qbank_tv_answer_progress)).getText().toString());
        LinearLayout options = sheet.findViewById(R.id.qbank_ll_answer_options);
        assertTrue("the saved answer A is shown", options.getChildAt(0).isSelected());

        // On question 2 option 2 is tapped, then option 0, so the second tap replaces the first
        // choice. The next tap moves on to the text question.
        sheet.findViewById(R.id.qbank_tv_answer_next).performClick();
        options.getChildAt(2).performClick();
        options.getChildAt(0).performClick();
        sheet.findViewById(R.id.qbank_tv_answer_next).performClick();
        ((EditText) sheet.findViewById(R.id.qbank_et_answer_text)).setText("He keeps reading English every day.");
        sheet.findViewById(R.id.qbank_tv_answer_grade).performClick();
        // The grade and point dialogs are added asynchronously, so the test waits for their
        // fragment tags before reaching into them.
        StudyUser.await(() -> sheet.getSupportFragmentManager().findFragmentByTag("grade") != null);
        QbankGradeDialog grade = (QbankGradeDialog) sheet.getSupportFragmentManager().findFragmentByTag("grade");
        grade.getEtGrade().setText("5");
        grade.getTvFinish().performClick();
        sheet.findViewById(R.id.qbank_tv_answer_point).performClick();
        StudyUser.await(() -> sheet.getSupportFragmentManager().findFragmentByTag("point") != null);
        QbankPointInfoDialog point = (QbankPointInfoDialog) sheet.getSupportFragmentManager().findFragmentByTag("point");
        assertEquals("句子翻译", point.getTvPoint().getText().toString());

        // Handing in opens the practice report for the same user paper. The stored record is
        // expected to be finished (state 100) with 3 right and a score of 9.0, within 0.001.
        sheet.findViewById(R.id.qbank_tv_answer_submit).performClick();
        Intent report = StudyUser.started(app, QbankPractiseReportActivity.class);
        assertEquals("up-8101", report.getStringExtra("QBANK_USERPAPERNUMBER"));
        JsonObject done = server.server().find("qbankUserPapers", "userPaperId", "up-8101");
        assertEquals(100, done.get("paperState").getAsInt());
        assertEquals(3, done.get("rightCount").getAsInt());
        assertEquals(9.0, done.get("score").getAsDouble(), 0.001);
    }

    // A fresh mock exam opens its type introduction first; a wrong choice is marked wrong, and
    // the wrong-only analysis shows just it with the right answer.
    @Test
    public void mockExamStartsAtTheIntroductionAndWrongAnalysisShowsTheWrongOne() {
        Application app = signedIn();
        // For a fresh mock exam the launcher opens the type introduction first, not the answer
        // sheet.
        MockPaperLauncher.openPaper("", 8201, 0, 1, 0L, 1);
        Intent intro = StudyUser.started(app, QbankTypeIntroductionActivity.class);
        QbankTypeIntroductionActivity types = Robolectric.buildActivity(QbankTypeIntroductionActivity.class, intro).setup().get();
        TextView total = types.findViewById(R.id.qbank_tv_intro_total);
        StudyUser.await(() -> total.getText().length() > 0);
        // One line per question type, giving its count and score.
        assertEquals("单选题　共1题　2.0分\n翻译　共1题　5.0分", ((TextView) types.findViewById(R.id.qbank_tv_intro_types)).getText().toString());
        types.findViewById(R.id.qbank_tv_intro_start).performClick();

        QbankAnswerActivity sheet = sheet(app, QbankAnswerActivity.class);
        ((LinearLayout) sheet.findViewById(R.id.qbank_ll_answer_options)).getChildAt(0).performClick();
        sheet.findViewById(R.id.qbank_tv_answer_submit).performClick();
        String userPaper = StudyUser.started(app, QbankExamReportActivity.class).getStringExtra("QBANK_USERPAPERNUMBER");
        assertEquals(1, server.server().find("qbankUserPapers", "userPaperId", userPaper).get("errorCount").getAsInt());

        // Report type 2 opens the analysis of that user paper. "1/1" shows it holds only the wrong
        // question, and its text begins with the right answer and then the user's.
        new QbankIntentBuilder(app, 3, 100).setUserPaperNumber(userPaper).setReportType(2).start();
        QbankAnswerActivity analysis = sheet(app, QbankAnswerActivity.class);
        assertEquals("1/1", ((TextView) analysis.findViewById(R.id.qbank_tv_answer_progress)).getText().toString());
        assertTrue(((TextView) analysis.findViewById(R.id.qbank_tv_answer_analysis)).getText().toString().startsWith("正确答案：B\n你的答案：A"));
    }
}
