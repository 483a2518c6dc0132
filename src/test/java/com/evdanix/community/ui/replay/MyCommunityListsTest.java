/*
 * Seeds the stub server's topic, reply and collect lists with JSON rows, then hosts the fragments
 * that the tab adapters hand out in a bare FragmentActivity and reads the rows their lists show.
 * Each list loads after its fragment is committed, so waitForRows idles the main looper until the
 * adapter holds exactly the expected count, and text() lays the list out before reading a row.
 * Every expected count is the listed items plus one date header at position 0, so the first item
 * is at position 1. Server data must be in place before a fragment is committed, because
 * committing it starts the load.
 */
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
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.ui.replay.adapter.CollectTabAdapter;
import com.evdanix.community.ui.replay.adapter.MyPostTabAdapter;
import com.evdanix.community.ui.replay.adapter.MyReplyTabAdapter;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The class community's "my" pages as ReplyFragment's tab adapters make them: my replies and
 * replies to me, my questions and posts, my collections; newest first, each day under
 * its date header; the rows laid out as shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCommunityListsTest {
    /**
     * Host screen, built anew in each test before its tab fragments are committed into
     * android.R.id.content.
     */
    private FragmentActivity activity;

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The rows hold Fresco views: Fresco is started as the app starts it. */
    @Before
    public void fresco() {
        // The fragments may inflate Fresco views only after Fresco.initialize has run, so this
        // must run before each test builds its activity.
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // Points the application's native library folder at the JVM temporary directory, a folder
        // that exists on the test machine, before Fresco reads the application.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Fresco.initialize(app);
    }

    @Test
    public void myRepliesAndRepliesToMeAreListedUnderTheirDay() {
        // Topic 1 belongs to user 3 and topic 2 to user 9. Replies 12 and 13 are written by user
        // 3, so they go to "mine". Replies 11 and 14 are by user 9 on user 3's topic 1, so they go
        // to "to me". Reply 13 is on user 3's own topic but is left out of "to me", which the
        // count of 3 there checks.
        JsonArray topics = server.server().list("communityTopics");
        topics.add(topic(1, 3, "我的帖子", 0));
        topics.add(topic(2, 9, "别人的问题", 1));
        JsonArray replies = server.server().list("communityReplies");
        replies.add(reply(11, 1, 9, "别人回复我"));
        replies.add(reply(12, 2, 3, "我回复别人"));
        replies.add(reply(13, 1, 3, "我回复自己"));
        replies.add(reply(14, 1, 9, "别人又回复我"));

        // The two tabs as ReplyFragment's pager (type 1) makes them, for user 3, a student.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyReplyTabAdapter tabs = new MyReplyTabAdapter(activity.getSupportFragmentManager(), activity, 3, 0);
        // Both pages sit in the same container, so each list is found from the activity's decor
        // view rather than from its fragment.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tabs.getFragmentForPage(0))
                .add(android.R.id.content, tabs.getFragmentForPage(1))
                .commitNow();

        // Three rows: the date header plus the two replies on each tab.
        RecyclerView mine = waitForRows(activity, R.id.rv_myreply, 3);
        RecyclerView toMe = waitForRows(activity, R.id.rv_replyme, 3);

        // Newest first, one date header (type 1) before the day's replies.
        assertEquals(1, ((BaseRecyclerAdapter<MyReplyBean, ?>) mine.getAdapter()).getItem(0).getType());
        // Reply 13 was added after 12 and is expected above it, matching the newest-first order;
        // position 0 is the header.
        assertEquals("我回复自己", text(mine, 1, R.id.tv_content));
        assertEquals("我回复别人", text(mine, 2, R.id.tv_content));
        assertEquals("别人回复我", text(toMe, 2, R.id.tv_content));
        // tv_replytitle shows the title of the topic that was replied to, and reply 11 is on topic
        // 1.
        assertEquals("我的帖子", text(toMe, 2, R.id.tv_replytitle));
    }

    /** "my questions" and "my posts" each list only their kind of topic. */
    @Test
    public void myQuestionsAndMyPostsAreListedApart() {
        // Type 1 is a question and type 0 a post. User 3 has two questions (ids 2 and 3) and one
        // post (id 1); topic 4 by user 9 must appear on neither page.
        JsonArray topics = server.server().list("communityTopics");
        topics.add(topic(1, 3, "我的帖子", 0));
        topics.add(topic(2, 3, "我的提问", 1));
        topics.add(topic(3, 3, "我的第二个提问", 1));
        topics.add(topic(4, 9, "别人的帖子", 0));

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyPostTabAdapter tabs = new MyPostTabAdapter(activity.getSupportFragmentManager(), activity, 3, 0);
        androidx.fragment.app.Fragment questions = tabs.getFragmentForPage(0);
        // Page 2 of the adapter is the posts page; page 1 is not used in this test.
        androidx.fragment.app.Fragment posts = tabs.getFragmentForPage(2);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, questions).commitNow();
        RecyclerView questionList = waitForRows(questions, R.id.rv_mypost, 3);
        assertEquals("我的第二个提问", text(questionList, 1, R.id.tv_content));
        assertEquals("我的提问", text(questionList, 2, R.id.tv_content));

        // Replace rather than add, so the posts page's rv_mypost is the only one in the container;
        // waitForRows also searches only the fragment's own view.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, posts).commitNow();
        // Two rows: the header plus topic 1.
        assertEquals("我的帖子", text(waitForRows(posts, R.id.rv_mypost, 2), 1, R.id.tv_content));
    }

    /** A collected topic is listed under the day it was collected. */
    @Test
    public void collectedTopicsAreListed() {
        // Topics 5 and 6 are collected by user 3 at now+5 and now+6 milliseconds, so topic 6 is
        // the newer collect and is listed first.
        for (int id = 5; id <= 6; id++) {
            server.server().list("communityTopics").add(topic(id, 9, "值得收藏" + id, 0));
            JsonObject collect = new JsonObject();
            collect.addProperty("uid", 3);
            collect.addProperty("tid", id);
            collect.addProperty("collectTime", System.currentTimeMillis() + id);
            server.server().list("communityCollects").add(collect);
        }

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        androidx.fragment.app.Fragment page = new CollectTabAdapter(activity.getSupportFragmentManager(), activity, 3, 0).getFragmentForPage(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = waitForRows(page, R.id.rv_mycollect, 3);
        assertEquals(1, ((BaseRecyclerAdapter<CollectBean, ?>) list.getAdapter()).getItem(0).getType());
        assertEquals("值得收藏6", text(list, 1, R.id.tv_content));
        assertEquals("值得收藏5", text(list, 2, R.id.tv_content));
    }

    /** The text of a view in the row at position, the list laid out. */
    private static String text(RecyclerView list, int position, int id) {
        // The list gets an exact 1080×1920 size and a layout, because RecyclerView creates view
        // holders only when it is laid out; without this, findViewHolderForAdapterPosition returns
        // null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Searches the fragment's own view, so the same list id in another committed fragment cannot
     * be picked up.
     */
    private static RecyclerView waitForRows(androidx.fragment.app.Fragment fragment, int id, int rows) {
        return waitForRows(fragment.requireActivity(), fragment.requireView(), id, rows);
    }

    private static RecyclerView waitForRows(FragmentActivity activity, int id, int rows) {
        return waitForRows(activity, activity.getWindow().getDecorView(), id, rows);
    }

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 50 ms, for about five
     * seconds in all, because results can arrive from other threads. A count that overshoots keeps
     * polling, the same as one that falls short.
     */
    private static RecyclerView waitForRows(FragmentActivity activity, android.view.View root, int id, int rows) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = root.findViewById(id);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows) {
                return list;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        RecyclerView list = root.findViewById(id);
        // Reports the last count seen, or "none" when the list or its adapter was never there.
        throw new AssertionError("rows of list: " + (list == null || list.getAdapter() == null ? "none" : list.getAdapter().getItemCount()));
    }

    /**
     * The content repeats the title, so tv_content shows the title. All topics sit in forum 50
     * with the class id as a string, stamped with the current time.
     */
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

    /**
     * tid is the topic that is replied to and uid is the reply's author; the stamp is the current
     * time.
     */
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
