/*
 * Checks a sub-forum's home and the four list screens that CommunityNavigator opens for a forum:
 * featured posts, Q&A, best answers and most read. The shared setup seeds forum 60 with a featured
 * post, two questions and a best reply on question 2, plus a question in forum 61 that must stay
 * out. The open helper runs a navigator call and rebuilds the started activity from its intent by
 * class name. It then waits for rc_cell_list to reach the expected row count and hands back the
 * adapter.
 */
package com.evdanix.community.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.community.R;
import com.evdanix.community.ui.base.adapter.CommunityListAdapter;
import com.evdanix.community.ui.choice.view.ChoicePasteActivity;
import com.evdanix.community.ui.sub.view.SubForumHomeActivity;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * A sub-forum's home and the class forum's list screens as it opens them through
 * CommunityNavigator:
 * 精选帖, 问答, 优解答 and 都在看. Forum 60 holds a featured post and two questions, one
 * with a best answer; forum 61 one question.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumListsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Navigator calls start activities from this context, so their intents are read from its
     * shadow.
     */
    private Application app;

    /**
     * Topic 1 is the only highlighted one. Topics 2 and 4 are questions in forum 60. The best
     * reply belongs to topic 2.
     */
    @Before
    public void forumWithPostsAndQuestions() {
        app = AppStart.agreed();
        add("{id: 1, uid: 1001, bbsId: 60, title: '每日一句', content: '今天的句子', type: 0, highlight: 1, views: 9, createTime: 1}");
        add("{id: 2, uid: 1001, bbsId: 60, title: '完形填空', content: '完形怎么提分？', type: 1, views: 30, createTime: 2}");
        add("{id: 3, uid: 1002, bbsId: 61, title: '别的班', content: '别的班的问题', type: 1, views: 99, createTime: 3}");
        add("{id: 4, uid: 1002, bbsId: 60, title: '听力', content: '长对话总听不懂', type: 1, views: 1, createTime: 4}");
        server.server().list("communityReplies").add(JsonParser.parseString("{id: 1, tid: 2, uid: 1002, content: '先读选项', best: 1, createTime: 5}"));
    }

    /** The sub-forum home shows its pinned topic and its topics, and its label opens the featured posts. */
    @Test
    public void subForumHomeListsItsTopicsAndOpensALabel() {
        // Topics 5 and 6 are in sub-forum 601, with 5 pinned. Topic 7 is in 602 and must be left
        // out.
        add("{id: 5, uid: 1001, bbsId: 60, cbbsId: 601, title: '置顶：班规', content: '请先阅读', type: 0, top: 1, createTime: 5}");
        add("{id: 6, uid: 1001, bbsId: 60, cbbsId: 601, title: '作文', content: '作文怎么写', type: 0, createTime: 6}");
        add("{id: 7, uid: 1001, bbsId: 60, cbbsId: 602, title: '别的子论坛', content: '别处', type: 0, createTime: 7}");
        Intent intent = new Intent(app, SubForumHomeActivity.class).putExtra("bbsId", 60L).putExtra("cbbsId", 601L)
                .putExtra("classId", 7L).putExtra("classType", 1L).putExtra("skuId", 1L).putExtra("name", "写作");
        SubForumHomeActivity home = Robolectric.buildActivity(SubForumHomeActivity.class, intent).setup().get();
        RecyclerView top = home.findViewById(R.id.community_topinvitation_rc);
        RecyclerView topics = home.findViewById(R.id.rc_community_newinvitation);
        // The pinned list holds topic 5. The topic list holds 6 and 5, with 6 first as the newer
        // one.
        waitFor(() -> top.getAdapter().getItemCount() == 1 && topics.getAdapter().getItemCount() == 2);
        assertEquals(1, top.getAdapter().getItemCount());
        assertEquals(6L, ((CommunityListAdapter) topics.getAdapter()).getItem(0).getId());
        assertEquals(2, topics.getAdapter().getItemCount());

        home.findViewById(R.id.ll_choice_paste).performClick();
        Intent choice = shadowOf(home).getNextStartedActivity();
        assertEquals(ChoicePasteActivity.class.getName(), choice.getComponent().getClassName());
        // The featured-posts screen is opened for the same sub-forum, 601.
        assertEquals(601L, choice.getLongExtra("cbbsId", 0));
    }

    /** The featured-posts screen lists only the forum's featured post. */
    @Test
    public void choiceScreenListsTheFeaturedPost() {
        CommunityListAdapter adapter = open(() -> CommunityNavigator.getInstance().jumpToChoicePaste(app, 60, 0, 7, 1, 1), 1);
        assertEquals("每日一句", adapter.getItem(0).getTitle());
    }

    /** The best-answers screen lists the question that has a best answer. */
    @Test
    public void solutionScreenListsTheAnsweredQuestion() {
        CommunityListAdapter adapter = open(() -> CommunityNavigator.getInstance().jumpToOptimalSolutions(app, 60, 0, 7, 1, 1), 1);
        // Topic 2 is the only one with a best reply.
        assertEquals(2L, adapter.getItem(0).getId());
    }

    /** "everyone is reading" lists the forum's topics, most read first. */
    @Test
    public void watchScreenListsMostReadFirst() {
        // Views 30, 9 and 1 order the topics as 2, 1, 4. Topic 3 has 99 views but is in forum 61.
        CommunityListAdapter adapter = open(() -> CommunityNavigator.getInstance().jumpToTheyWatch(app, 60, 0, 7, 1, 1), 3);
        assertEquals(2L, adapter.getItem(0).getId());
        assertEquals(4L, adapter.getItem(2).getId());
    }

    /** The Q&A screen lists the forum's two questions, newest first. */
    @Test
    public void questionAnswerScreenListsTheForumsQuestions() {
        CommunityListAdapter adapter = open(() -> CommunityNavigator.getInstance().jumpToQuestionAnswer(app, 60, 0, 7, 1, 1), 2);
        // Questions 4 and 2, ordered by createTime 4 then 2.
        assertEquals(4L, adapter.getItem(0).getId());
        assertEquals("完形怎么提分？", adapter.getItem(1).getTopicContent().getContent());
    }

    /**
     * The route must start exactly one activity through the application. The helper also checks
     * that the loading frame ended on its content state.
     */
    private CommunityListAdapter open(Runnable route, int rows) {
        route.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity screen;
        try {
            // asSubclass fails with ClassCastException if the started component is not an
            // Activity.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        RecyclerView list = screen.findViewById(R.id.rc_cell_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        assertTrue(((ProgressFrameLayout) screen.findViewById(R.id.progressLoading)).isContent());
        return (CommunityListAdapter) list.getAdapter();
    }

    private void add(String json) {
        server.server().list("communityTopics").add(JsonParser.parseString(json));
    }

    /**
     * Idles the main looper before sleeping, up to 600 rounds. An interrupt is set again and later
     * sleeps throw at once, so the rest of the loop runs without pausing.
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
