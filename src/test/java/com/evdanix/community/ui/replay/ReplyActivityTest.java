package com.evdanix.community.ui.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.community.R;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.ui.detail.view.CommunityDetailActivity;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * CM15 through its screen: ReplyActivity (type 2, a class user) opens on the class tab, whose
 * "my questions" page lists the user's question from the server; CM15–CM17: a student's row of a
 * class with its forum open passes the status checks and opens the post.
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

    @Test
    public void myClassQuestionOpensItsDetail() {
        Application app = StudyUser.signedIn("13800000002", "vip456");
        AiClassFrameHelper.getClassListByNet(null);
        StudyUser.await(() -> AiClassFrameHelper.findClassById(301) != null);
        server.server().list("communityForums").add(JsonParser.parseString("{id: 50, name: '四级VIP班论坛', classId: 301, teacherId: 1, open: 1}"));
        server.server().list("communityTopics").add(JsonParser.parseString(
                "{id: 4, uid: 1002, bbsId: 50, classId: '301', title: '班级提问', content: '班级提问', type: 1, createTime: 1}"));

        Intent intent = new Intent(app, ReplyActivity.class).putExtra("type", 2).putExtra("uid", 1002L).putExtra("ut", 0);
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_mypost);
        StudyUser.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent detail = StudyUser.started(app, CommunityDetailActivity.class);
        assertEquals(4, detail.getLongExtra("topicId", 0));
    }
}
