/*
 * Robolectric tests that drive the board's screens (KjbMainActivity, NewsDetailActivity,
 * SendNewsActivity) against a StubServerRule whose in-memory lists ("kjUsers", "kjReplies",
 * "kjTopics") the app reads and writes. The assertions check both the views and those lists. Each
 * test starts from board(), which passes userId 1 in its intent. Robolectric records a started
 * activity's intent without launching it, so detail() and the composer tests take that intent from
 * StudyUser.started and build the next activity from it. setUp seeds a tutor and one unread reply
 * to topic 3, the topic at the top of the list. Loading is asynchronous, so StudyUser.await polls
 * until the data has arrived before anything is asserted.
 */
package com.evdanix.kj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.kj.R;
import com.evdanix.kj.entity.Topic;
import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListViewHeader;

/** The school board as the cet6 main screen opens it: topics and the new-reply tip, categories, a topic and its replies, a new topic. */
@RunWith(RobolectricTestRunner.class)
public class KjBoardTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh stub
     * server. Tests read and edit its named lists directly, for example find("kjTopics", "id",
     * "3").
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        // The returned application is the context for every intent built in these tests.
        app = AppStart.agreed();
        // PostConfig is configured through static calls, so setting category 0 here gives every
        // test the same starting category, whatever an earlier test chose.
        PostConfig.setCategoryId(0);
        // User 2, "tutor", is the author of the reply seeded on the next line.
        server.server().list("kjUsers").add(JsonParser.parseString("{id: 2, email: 't@school.example', password: 'x', username: 'tutor', picUrl: ''}"));
        // The reply is unread (read: 0) and on topic 3, the topic in the board's first row. It
        // produces both the one-reply tip and the single reply the detail tests wait for.
        server.server().list("kjReplies").add(JsonParser.parseString(
                "{id: 1, topicId: 3, userId: 2, toUserId: 0, content: '先写论点', read: 0, createTime: 1767400000000}"));
    }

    /** The board lists the board app's topics newest first and tips the new reply to my topic. */
    @Test
    public void boardListsTopicsAndTipsNewReplies() {
        KjbMainActivity board = board();
        // Waits until the latest tab holds exactly two topics before any row is read.
        ListView list = topics(board, 2);
        assertEquals("六级写作如何开头", title(list, 0));
        assertEquals("六级阅读长难句怎么拆", title(list, 1));
        // The tip header appears only after a separate load, so its visibility is awaited before
        // its text is read.
        StudyUser.await(() -> board.findViewById(R.id.head_ll_1).getVisibility() == View.VISIBLE);
        // The single unread reply seeded in setUp gives the count 1.
        assertEquals("您有1条新回复", ((TextView) board.findViewById(R.id.title1)).getText().toString());
    }

    /** Choosing 阅读 in the category popup leaves only that category's topics. */
    @Test
    public void categoryPopupFiltersTheTopics() {
        KjbMainActivity board = board();
        topics(board, 2);
        // Tapping the "all categories" bar opens the popup.
        board.findViewById(R.id.all_cate_ll).performClick();
        assertTrue(board.categoryPopup.isShowing());
        GridView grid = board.categoryPopup.getContentView().findViewById(R.id.title_gv);
        // Checks that position 3 of the category list really is 阅读, so clicking item 3 below
        // selects that category.
        assertEquals("阅读", board.categories.get(3).getCategory());
        // Clicks with no view, at position 3 with id 3, which is enough to trigger the grid's item
        // listener.
        grid.performItemClick(null, 3, 3);
        assertEquals("阅读", ((TextView) board.findViewById(R.id.title_cate)).getText().toString());
        // After the choice, the list reloads, and topics() waits until exactly one topic remains.
        ListView list = topics(board, 1);
        assertEquals("六级阅读长难句怎么拆", title(list, 0));
    }

    /** A topic opens with its text and its replies, and can be praised once. */
    @Test
    public void topicOpensWithItsReplies() {
        NewsDetailActivity detail = detail();
        assertEquals("六级写作如何开头", ((TextView) detail.findViewById(R.id.topic)).getText().toString());
        // Replies arrive asynchronously; the one reply seeded in setUp is the one expected here.
        StudyUser.await(() -> detail.replyList.size() == 1);
        ListView replies = detail.findViewById(R.id.news_detail_lv);
        // Adapter positions count the list's header views, so the first reply sits at
        // getHeaderViewsCount(), not at 0.
        View row = replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies);
        assertEquals("先写论点", ((TextView) row.findViewById(R.id.reply_content)).getText().toString());

        detail.findViewById(R.id.zan).performClick();
        // The on-screen count is checked without waiting, while the server write below has to be
        // awaited.
        assertEquals("1", ((TextView) detail.findViewById(R.id.detail_zan_count)).getText().toString());
        StudyUser.await(() -> server.server().find("kjTopics", "id", "3").has("ups"));
        // The praise is stored on topic 3 as the array [1]; board() opened the screens as userId
        // 1.
        assertEquals("[1]", server.server().find("kjTopics", "id", "3").get("ups").toString());
    }

    /** An empty reply is refused; a written one is sent and shows under the topic. */
    @Test
    public void replyIsSentAndShown() {
        NewsDetailActivity detail = detail();
        StudyUser.await(() -> detail.replyList.size() == 1);
        // With the field still empty, the send button only shows the toast and adds nothing to the
        // list.
        detail.findViewById(R.id.bt_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.response_et)).setText("谢谢分享");
        detail.findViewById(R.id.bt_send).performClick();
        // The sent reply is appended after the seeded one, at index 1.
        StudyUser.await(() -> detail.replyList.size() == 2);
        assertEquals("谢谢分享", detail.replyList.get(1).getReplyContent());
        JsonObject sent = last("kjReplies");
        // The reply stored on the server carries the opened topic (3) and the user the board was
        // opened with (1).
        assertEquals(3, sent.get("topicId").getAsInt());
        assertEquals(1, sent.get("userId").getAsInt());
    }

    /** A topic whose voice runs over a minute, its length given in minutes and seconds, shows a bubble as wide as that length. */
    @Test
    public void minuteLongVoiceShowsItsBubble() {
        // The topic is edited in the server's list before the screen opens, so the detail load
        // picks up the audio fields.
        JsonObject topic = server.server().find("kjTopics", "id", "3");
        topic.addProperty("audio", "http://bbs.school.example/kjb/voice/3.aac");
        // The length uses the prime marks ′ and ″: 1′15″ is 75 seconds.
        topic.addProperty("audioSecond", "1′15″");
        NewsDetailActivity detail = detail();
        StudyUser.await(() -> detail.replyList.size() == 1);
        View bubble = detail.findViewById(R.id.voice_rl);
        assertEquals("1′15″", ((TextView) bubble.findViewById(R.id.voice_tx)).getText().toString());
        // The expected width is 225 dp converted with the display density and rounded; at density
        // 2 it would be 450 px.
        assertEquals(Math.round(225 * detail.getResources().getDisplayMetrics().density), bubble.getWidth());
    }

    /** A topic screen opened on an empty entry of the topic list stays open when pulled to refresh and when a reply is sent. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void emptyTopicEntryStaysOpen() {
        // A raw ArrayList lets a list of lists travel as the "topics" parcelable extra. Its first
        // element is a topic list that holds one null entry.
        ArrayList wrapper = new ArrayList();
        wrapper.add(new ArrayList<Topic>(Collections.singletonList((Topic) null)));
        Intent open = new Intent(app, NewsDetailActivity.class).putParcelableArrayListExtra("topics", wrapper);
        // Built straight from the hand-made intent rather than from a tap on the board.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        ListView list = detail.findViewById(R.id.news_detail_lv);
        // Each pair is a touch action and its y coordinate. With x fixed at 160, the events form a
        // drag from y 20 down to y 400 and a release, which is a pull-to-refresh gesture.
        for (int[] at : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, at[0], 160, at[1], 0));
        }
        // Adapter position 0 is the pull-to-refresh header view.
        XStickHeaderListViewHeader pull = (XStickHeaderListViewHeader) list.getAdapter().getView(0, null, list);
        // After the release, the header's visible height is back to 0.
        assertEquals(0, pull.getVisiableHeight());

        ((EditText) detail.findViewById(R.id.response_et)).setText("谢谢分享");
        Finger.tap(detail.findViewById(R.id.bt_send));
        // The screen is still open, not finishing, after the refresh and the send.
        assertFalse(detail.isFinishing());
    }

    /** A new topic whose first send fails is sent again from the same composer with the next tap. */
    @Test
    public void failedPostIsSentAgain() {
        KjbMainActivity board = board();
        // The footer button on the board starts the composer, and the next line builds it from the
        // recorded intent.
        board.findViewById(R.id.news_foot).performClick();
        SendNewsActivity send = Robolectric.buildActivity(SendNewsActivity.class, StudyUser.started(app, SendNewsActivity.class)).setup().get();
        ((EditText) send.findViewById(R.id.notename)).setText("六级听力怎么提高");
        // The normal handler is kept so it can be put back after the forced failure.
        StubServer.Endpoint posting = server.endpoint("kjb/topic/send");
        // Every post now fails with code -1 and the message that the toast is expected to show.
        server.replace("kjb/topic/send", r -> StubServer.fail(-1, "发帖失败"));
        Finger.tap(send.findViewById(R.id.send_bt_send));
        StudyUser.await(() -> "发帖失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发帖失败", ShadowToast.getTextOfLatestToast());
        // Restoring the handler lets the second tap, on the same composer, succeed.
        server.replace("kjb/topic/send", posting);
        Finger.tap(send.findViewById(R.id.send_bt_send));
        // The composer finishes only after a successful post.
        StudyUser.await(send::isFinishing);
        assertTrue(send.isFinishing());
        assertEquals("六级听力怎么提高", last("kjTopics").get("title").getAsString());
    }

    /** A voice held for a second or more is kept for the reply, with its length in whole seconds. */
    @Test
    public void heldVoiceIsKeptWithItsLength() {
        NewsDetailActivity detail = detail();
        // Switches the input to voice mode, which reveals the recorder button.
        detail.findViewById(R.id.voice_bt).performClick();
        View recorder = detail.findViewById(R.id.bt_recorder);
        // Pressing down starts the recording. The static recordSeconds counter rises while the
        // press is held.
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The counter must reach at least 1 before the release; a shorter hold is outside what
        // this test covers.
        StudyUser.await(() -> NewsDetailActivity.recordSeconds >= 1);
        // Releases 1000 ms after the press.
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.voice_play_ll).getVisibility());
        // The length is shown in whole seconds with the ″ mark.
        assertEquals("1″", ((TextView) detail.findViewById(R.id.voice_time_tx)).getText().toString());
    }

    /** A title under 5 characters is refused; a full one is posted in the chosen category and the composer closes. */
    @Test
    public void newTopicIsPosted() {
        KjbMainActivity board = board();
        board.findViewById(R.id.news_foot).performClick();
        Intent compose = StudyUser.started(app, SendNewsActivity.class);
        SendNewsActivity send = Robolectric.buildActivity(SendNewsActivity.class, compose).setup().get();
        ((EditText) send.findViewById(R.id.notename)).setText("听力");
        send.findViewById(R.id.send_bt_send).performClick();
        assertEquals("标题字数不能小于5", ShadowToast.getTextOfLatestToast());

        ((EditText) send.findViewById(R.id.notename)).setText("六级听力怎么提高");
        ((EditText) send.findViewById(R.id.noteprescription)).setText("每天精听一篇");
        ((Spinner) send.findViewById(R.id.cate_sp)).setSelection(2);
        send.findViewById(R.id.send_bt_send).performClick();
        StudyUser.await(send::isFinishing);
        JsonObject topic = last("kjTopics");
        assertEquals("六级听力怎么提高", topic.get("title").getAsString());
        assertEquals(80, topic.get("channelId").getAsInt());
        // appType 4 is stored with the topic, though nothing is typed for it.
        assertEquals(4, topic.get("appType").getAsInt());
    }

    /** A photo picked from the gallery joins the composer's photo row, and a tap previews it. */
    @Test
    public void pickedPhotoJoinsTheRow() throws Exception {
        // Built without an intent, since only the photo row is under test.
        SendNewsActivity send = Robolectric.buildActivity(SendNewsActivity.class).setup().get();
        // The first click opens the photo panel; the second picks the gallery.
        send.findViewById(R.id.photo_bt).performClick();
        send.findViewById(R.id.bt_pics).performClick();
        // The gallery request is recorded as an intent waiting for a result, with action
        // ACTION_PICK.
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(app.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 60×40 PNG is written so the returned Uri points at an image that can be
            // decoded.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file as the picker's result, as the gallery would.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        GridView row = send.findViewById(R.id.noScrollgridview);
        // The picked photo is the row's only entry.
        assertEquals(1, row.getAdapter().getCount());
        assertEquals(View.VISIBLE, send.findViewById(R.id.photo_bt_tip).getVisibility());
        // Tapping the first cell starts PhotoActivity, which is checked next.
        row.getAdapter().getView(0, null, row).performClick();
        assertEquals(PhotoActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }

    /** A question about a course video goes from the board to the composer, which posts it with the video's address. */
    @Test
    public void videoQuestionIsPostedWithItsUrl() {
        // A board without video extras is opened and closed first.
        board().finish();
        // The three video extras are VIDEO_TITLE, VIDEO_TYPE and video_url.
        Intent ask = new Intent(app, KjbMainActivity.class).putExtra("VIDEO_TITLE", "第三讲 听力长对话")
                .putExtra("VIDEO_TYPE", "听力").putExtra("video_url", "http://video.school.example/cet6/3.mp4");
        KjbMainActivity board = Robolectric.buildActivity(KjbMainActivity.class, ask).setup().get();
        // With video extras, the board starts the composer and finishes itself at once.
        assertTrue(board.isFinishing());
        SendNewsActivity send = Robolectric.buildActivity(SendNewsActivity.class, StudyUser.started(app, SendNewsActivity.class)).setup().get();
        // The composer's label is the fixed prefix followed by VIDEO_TYPE.
        assertEquals("【课程视频提问】听力", ((TextView) send.findViewById(R.id.video_type)).getText().toString());
        ((EditText) send.findViewById(R.id.noteprescription)).setText("这里没听懂");
        send.findViewById(R.id.send_bt_send).performClick();
        StudyUser.await(send::isFinishing);
        JsonObject topic = last("kjTopics");
        // The title comes from VIDEO_TITLE, although no title was typed.
        assertEquals("第三讲 听力长对话", topic.get("title").getAsString());
        // The content is the typed text followed directly by the video URL, with no separator.
        assertEquals("这里没听懂http://video.school.example/cet6/3.mp4", topic.get("content").getAsString());
    }

    /**
     * Opens the board as user 1; setup() takes the activity through create, start and resume.
     */
    private KjbMainActivity board() {
        return Robolectric.buildActivity(KjbMainActivity.class, new Intent(app, KjbMainActivity.class).putExtra("userId", 1))
                .setup().get();
    }

    /** The "最新" tab's list once it shows that many topics. */
    private static ListView topics(KjbMainActivity board, int count) {
        // The await tolerates latest() returning null while the fragment has no view yet.
        StudyUser.await(() -> latest(board) != null && latest(board).topics.size() == count);
        assertEquals(count, latest(board).topics.size());
        // The list comes from the fragment's own view, not from the activity's views.
        return latest(board).getView().findViewById(R.id.topic_lv);
    }

    /**
     * Returns the first fragment whose "mine" argument is false and whose view exists; returns
     * null if there is none.
     */
    private static TopicListFragment latest(KjbMainActivity board) {
        for (Fragment fragment : board.getSupportFragmentManager().getFragments()) {
            if (!fragment.getArguments().getBoolean("mine") && fragment.getView() != null) {
                return (TopicListFragment) fragment;
            }
        }
        return null;
    }

    private static String title(ListView list, int row) {
        // Skips the list's header views so that row 0 is the first topic.
        View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        return ((TextView) view.findViewById(R.id.topic_title)).getText().toString();
    }

    /** The topic screen as a tap on the board's first row opens it. */
    private NewsDetailActivity detail() {
        ListView list = topics(board(), 2);
        // Clicking the first topic row makes the board start the detail screen. The next line
        // builds that screen from the recorded intent.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        return Robolectric.buildActivity(NewsDetailActivity.class, StudyUser.started(app, NewsDetailActivity.class)).setup().get();
    }

    private JsonObject last(String name) {
        // Takes the named list's final element, the most recent write. An empty list throws
        // IndexOutOfBoundsException.
        JsonElement last = server.server().list(name).get(server.server().list(name).size() - 1);
        return last.getAsJsonObject();
    }
}
