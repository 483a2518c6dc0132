/*
 * Tests the teacher's admin side of the class community: the forum list with its question counts,
 * and one forum's waiting and answered question tabs. A shared setup seeds forum 60, two questions
 * in it, and a reply to question 1 written by the logged-in teacher. Each test builds a screen and
 * polls the main looper until its list fills. It then lays out or waits for a row and clicks
 * through to the answer screen's intent. Helpers wait for lists and check that a button's label
 * fits before tapping it.
 */
package com.evdanix.community.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.community.R;
import com.evdanix.community.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.community.ui.answer.view.AnswerActitivty;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The teacher's side of the class community: the admin screen's forums with their question counts
 * and the question list of one forum, waiting for an answer or answered, whose
 * answer the teacher edits.
 * Teacher 1002 answers in forum 60; question 1 is answered by the teacher, question 2 waits.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassQuestionsTest {

    /**
     * Backs the screens with seeded lists: forums, topics and replies.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Kept from setup to build intents and to read starts made through the application.
     */
    private Application app;

    /**
     * Question 1 has a reply from 1002 and so counts as answered. Question 2 has none and waits,
     * which gives the admin counts 2 total and 1 waiting.
     */
    @Before
    public void teacherWithTwoQuestions() {
        app = AppStart.agreed();
        UserInfoEntity teacher = new UserInfoEntity();
        // Id 1002 matches the forum's teacherId, so forum 60 is this user's to administer.
        teacher.setId(1002);
        LoginUserInfoHelper.getInstance().setUserInfo(teacher);
        add("communityForums", "{id: 60, name: '四级冲刺一班', classId: 7, teacherId: 1002, open: 1}");
        add("communityTopics", "{id: 1, uid: 1001, bbsId: 60, classId: 7, title: '完形填空', content: '完形怎么提分？', type: 1, createTime: 1}");
        add("communityTopics", "{id: 2, uid: 1001, bbsId: 60, classId: 7, title: '听力', content: '长对话总听不懂', type: 1, createTime: 2}");
        add("communityReplies", "{id: 1, tid: 1, uid: 1002, content: '先读选项', createTime: 3}");
    }

    /** The open-classes tab lists the teacher's forum with 2 questions, 1 waiting. */
    @Test
    public void adminScreenCountsTheForumsQuestions() {
        Activity admin = Robolectric.buildActivity(AiAdminActivity.class).setup().get();
        RecyclerView list = waitForList(admin, R.id.rv_inclass, 1);
        // Measure and layout are needed here; without them findViewHolderForAdapterPosition
        // returns null, since no row has been bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView all = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_allquestion);
        TextView waiting = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_waitquestion);
        // 2 is both topics in forum 60. 1 is topic 2, the only one without a reply.
        assertEquals("总问题 2", all.getText().toString());
        assertEquals("待回答 1", waiting.getText().toString());

        all.performClick();
        Intent next = shadowOf(admin).getNextStartedActivity();
        assertEquals(AllQuestionActivity.class.getName(), next.getComponent().getClassName());
        // The forum id travels as the int extra bid.
        assertEquals(60, next.getIntExtra("bid", 0));
    }

    /** The waiting tab lists only the unanswered question, and "回答" opens the answer screen for it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void waitingTabListsTheUnansweredQuestionAndOpensItsAnswer() {
        // bid 60 selects the forum whose questions the screen lists.
        Intent intent = new Intent(app, AllQuestionActivity.class).putExtra("bid", 60);
        Activity screen = Robolectric.buildActivity(AllQuestionActivity.class, intent).setup().get();
        RecyclerView list = waitForList(screen, R.id.rv_allquestion, 1);
        // The adapter count and the bound view holder can appear on different passes, so the row
        // is awaited separately.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("长对话总听不懂", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The source line is built from the forum's name.
        assertEquals("问题来源：四级冲刺一班", ((TextView) row.findViewById(R.id.tv_source)).getText().toString());

        tapWholeLabel(row.findViewById(R.id.bt_edit), "回答");
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.evdanix.community.ui.answer.view.AnswerActitivty", answer.getComponent().getClassName());
        // The question's id travels as a long, so the int-typed topic id is read with
        // getLongExtra.
        assertEquals(2L, answer.getLongExtra("topicId", 0));
        assertEquals("长对话总听不懂", answer.getStringExtra("question"));
    }

    /** On the answered tab, 修改 opens the answer screen with the teacher's answer to edit and the question. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answeredTabEditsTheTeachersAnswer() {
        Intent intent = new Intent(app, AllQuestionActivity.class).putExtra("bid", 60);
        AllQuestionActivity screen = Robolectric.buildActivity(AllQuestionActivity.class, intent).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // Pages are told apart by their int argument s, with 1 being the answered page. A
            // page's view stays null until it is created, so the lookup is repeated on every poll.
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page.getArguments().getInt("s") == 1 && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.rv_allquestion);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1;
        });
        waitFor(() -> list[0].findViewHolderForAdapterPosition(0) != null);
        android.view.View row = list[0].findViewHolderForAdapterPosition(0).itemView;
        assertEquals("完形怎么提分？", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        tapWholeLabel(row.findViewById(R.id.bt_edit), "修改");
        Intent[] answer = new Intent[1];
        // The editor's start is looked up on the application's shadow and polled until one
        // appears.
        waitFor(() -> (answer[0] = shadowOf(app).getNextStartedActivity()) != null);
        // qrId is the teacher's reply id, here 1.
        assertEquals(1L, answer[0].getLongExtra("qrId", 0));
        Activity editor = Robolectric.buildActivity(AnswerActitivty.class, answer[0]).setup().get();
        // The editor opens prefilled with the existing answer text and the question.
        assertEquals("先读选项", ((TextView) editor.findViewById(R.id.et_answer)).getText().toString());
        assertEquals("完形怎么提分？", ((TextView) editor.findViewById(R.id.tv_question)).getText().toString());
    }

    /** Taps the row's button, whose label shows whole inside it (not cut off by its padding), as drawn. */
    private static void tapWholeLabel(TextView button, String label) {
        // Checks that the text layout fits inside the height left after compound padding. For
        // example, a 48 px button with 12 px top and bottom padding needs a layout at most 24 px
        // high.
        assertEquals(label, button.getText().toString());
        assertTrue(button.getLayout().getHeight() <= button.getHeight() - button.getCompoundPaddingTop() - button.getCompoundPaddingBottom());
        Finger.tap(button);
    }

    /**
     * Gson's parseString reads leniently, which lets the seed strings use unquoted keys and
     * single-quoted values.
     */
    private void add(String list, String json) {
        JsonObject item = JsonParser.parseString(json).getAsJsonObject();
        server.server().list(list).add(item);
    }

    /**
     * Looks the list up again on every poll because the view or its adapter may not exist yet. The
     * assert afterwards turns a timeout into a clear count mismatch.
     */
    private static RecyclerView waitForList(Activity activity, int id, int count) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            list[0] = activity.findViewById(id);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
        });
        assertEquals(count, list[0].getAdapter().getItemCount());
        return list[0];
    }

    /**
     * Idles the main looper before sleeping, up to 600 rounds. After an interrupt the flag is set
     * again, so each later sleep throws at once and the remaining polls run without pausing.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
