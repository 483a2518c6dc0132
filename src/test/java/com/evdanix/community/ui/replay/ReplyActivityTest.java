package com.evdanix.community.ui.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.community.R;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * CM15 through its screen: ReplyActivity (type 2, a class user) opens on the class tab, whose
 * "my questions" page lists the user's question from the server.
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
}
