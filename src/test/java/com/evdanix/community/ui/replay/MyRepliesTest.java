package com.evdanix.community.ui.replay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.frame.ReplyMeBean;
import com.evdanix.community.R;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.ui.replay.adapter.MyReplyTabAdapter;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * CM16: the "my replies" page (ReplyFragment with type 1) shows my replies on one tab and the
 * replies to my topics on the other, newest first, each day under its date header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyRepliesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void myRepliesAndRepliesToMeAreListedUnderTheirDay() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        JsonArray topics = server.server().list("communityTopics");
        topics.add(topic(1, 3, "我的帖子", 0));
        topics.add(topic(2, 9, "别人的问题", 1));
        JsonArray replies = server.server().list("communityReplies");
        replies.add(reply(11, 1, 9, "别人回复我"));
        replies.add(reply(12, 2, 3, "我回复别人"));
        replies.add(reply(13, 1, 3, "我回复自己"));

        // The two tabs as ReplyFragment's pager (type 1) makes them, for user 3, a student. The
        // host is started but not shown: no row is drawn (drawing the rows' Fresco views needs
        // Fresco's bolts library, which the build does not have yet).
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        MyReplyTabAdapter tabs = new MyReplyTabAdapter(activity.getSupportFragmentManager(), activity, 3, 0);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tabs.getFragmentForPage(0))
                .add(android.R.id.content, tabs.getFragmentForPage(1))
                .commitNow();

        RecyclerView mine = waitForRows(activity, R.id.rv_myreply, 3);
        RecyclerView toMe = waitForRows(activity, R.id.rv_replyme, 2);

        // Newest first, one date header (type 1) before the day's replies.
        BaseRecyclerAdapter<MyReplyBean, ?> myAdapter = (BaseRecyclerAdapter<MyReplyBean, ?>) mine.getAdapter();
        assertEquals(1, myAdapter.getItem(0).getType());
        assertEquals("我回复自己", myAdapter.getItem(1).getContent());
        assertEquals("我回复别人", myAdapter.getItem(2).getContent());
        BaseRecyclerAdapter<ReplyMeBean, ?> toMeAdapter = (BaseRecyclerAdapter<ReplyMeBean, ?>) toMe.getAdapter();
        assertEquals("别人回复我", toMeAdapter.getItem(1).getContent());
        assertEquals("我的帖子", toMeAdapter.getItem(1).getTopicTitle());
    }

    private static RecyclerView waitForRows(FragmentActivity activity, int id, int rows) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(id);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows) {
                return list;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        RecyclerView list = activity.findViewById(id);
        throw new AssertionError("rows of list: " + (list == null || list.getAdapter() == null ? "none" : list.getAdapter().getItemCount()));
    }

    private static JsonObject topic(long id, long uid, String title, int type) {
        JsonObject topic = new JsonObject();
        topic.addProperty("id", id);
        topic.addProperty("uid", uid);
        topic.addProperty("bbsId", 50);
        topic.addProperty("classId", "7");
        topic.addProperty("title", title);
        topic.addProperty("content", title);
        topic.addProperty("type", type);
        topic.addProperty("createTime", System.currentTimeMillis());
        return topic;
    }

    private static JsonObject reply(long id, long tid, long uid, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("tid", tid);
        reply.addProperty("uid", uid);
        reply.addProperty("content", content);
        reply.addProperty("createTime", System.currentTimeMillis());
        return reply;
    }
}
