package com.evdanix.community.ui.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.community.R;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.ui.choice.view.ChoicePasteActivity;
import com.evdanix.community.ui.detail.view.CommunityDetailActivity;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My questions through its screen: ReplyActivity (type 2, a class user) opens on the class tab, whose
 * "my questions" page lists the user's question from the server; my pages: a student's row of a
 * class with its forum open passes the status checks and opens the post, its forum locked only once
 * the class has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void myPostsScreenListsMyQuestionOnTheClassTab() {
        Application app = AppStart.agreed();
        JsonObject topic = new JsonObject();
        topic.addProperty("id", 2);
        topic.addProperty("uid", 3);
        topic.addProperty("bbsId", 50);
        topic.addProperty("classId", "7");
        topic.addProperty("title", "我的提问");
        topic.addProperty("content", "我的提问");
        topic.addProperty("type", 1);
        topic.addProperty("createTime", System.currentTimeMillis());
        server.server().list("communityTopics").add(topic);

        Intent intent = new Intent(app, ReplyActivity.class)
                .putExtra("type", 2).putExtra("uid", 3L).putExtra("ut", 1);
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();

        assertTrue(activity.findViewById(R.id.tv_erbanji).isSelected());
        RecyclerView list = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.rv_mypost);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        BaseRecyclerAdapter<MyPostBean, ?> adapter = (BaseRecyclerAdapter<MyPostBean, ?>) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("我的提问", adapter.getItem(1).getTopicContent().getContent());
    }

    /**
     * Class 301 as seeded (its end 2028-01-01 ahead): after its row opens, 评论 is not closed and its forum
     * offers posting; once its end date has passed, opening the row locks both (社区已关闭, no post entry).
     */
    @Test
    public void myClassQuestionOpensItsDetail() {
        Application app = StudyUser.signedIn("13800000002", "vip456");
        AiClassFrameHelper.getClassListByNet(null);
        StudyUser.await(() -> AiClassFrameHelper.findClassById(301) != null);
        server.server().list("communityForums").add(JsonParser.parseString("{id: 50, name: '四级VIP班论坛', classId: 301, teacherId: 1, open: 1}"));
        server.server().list("communityTopics").add(JsonParser.parseString(
                "{id: 4, uid: 1002, bbsId: 50, classId: '301', title: '班级提问', content: '班级提问', type: 1, createTime: 1}"));

        Intent detail = openMyClassQuestion(app);
        assertEquals(4, detail.getLongExtra("topicId", 0));
        assertEquals("你没有权限评论", reviewToast(detail));
        assertEquals(View.VISIBLE, classForumPostEntry(app));

        server.server().find("classes", "classId", "301").addProperty("classStopTime", 1577836800000L);
        assertEquals("社区已关闭", reviewToast(openMyClassQuestion(app)));
        assertEquals(View.GONE, classForumPostEntry(app));
    }

    /** Taps the class question's row on the class tab of 我的帖子 (ReplyActivity); the detail screen it opens. */
    private static Intent openMyClassQuestion(Application app) {
        Intent intent = new Intent(app, ReplyActivity.class).putExtra("type", 2).putExtra("uid", 1002L).putExtra("ut", 0);
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_mypost);
        StudyUser.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return StudyUser.started(app, CommunityDetailActivity.class);
    }

    private static String reviewToast(Intent detail) {
        Robolectric.buildActivity(CommunityDetailActivity.class, detail).setup().get().findViewById(R.id.tv_review).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The post entry of the class forum's featured posts (CellActivity). */
    private static int classForumPostEntry(Application app) {
        CommunityNavigator.getInstance().jumpToChoicePaste(app, 50, 0, 301, 1, 4);
        Intent intent = StudyUser.started(app, ChoicePasteActivity.class);
        return Robolectric.buildActivity(ChoicePasteActivity.class, intent).setup().get().findViewById(R.id.in_community_post).getVisibility();
    }
}
