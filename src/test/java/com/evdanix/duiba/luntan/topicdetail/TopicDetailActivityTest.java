/*
 * Opens TopicDetailActivity through its companion launch method and takes the started intent from
 * the application. It builds the activity from that intent, calls the presenter's loadDetail with
 * bindTopicDetail, and waits until the praise count shows text. Setup initialises the picture
 * views with a supplier that returns null, initialises the forum helper and sets user 1001. The
 * tests cover the like and collect counts, the hand-off to ReplyTopicActivity and its result, a
 * reward paid in points for a topic opened with a type name, and the broadcasts sent once the user
 * id is 0.
 */
package com.evdanix.duiba.luntan.topicdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.ReplyTopicActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.luntan_export.LuntanExportHelper;
import com.evdanix.stubserver.StubServerRule;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.function.BooleanSupplier;

/** A topic's detail screen, opened by its launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicDetailActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The screen's picture views need Fresco set up; their images are not loaded here (Fresco's
        // image pipeline needs bolts-tasks, which the build does not have yet).
        SimpleDraweeView.initialize(() -> null);
        LuntanExportHelper.init(app);
        UserHelper.INSTANCE.setUSERID(1001L);
    }

    private TopicDetailActivity open(long topicId) {
        // Passes an empty type name for tests that do not need a particular one.
        return open(topicId, "");
    }

    private TopicDetailActivity open(long topicId, String typeName) {
        // launch receives the application, so the started intent is read from the application's
        // shadow rather than from an activity.
        TopicDetailActivity.Companion.launch(app, topicId, typeName);
        Intent intent = shadowOf(app).getNextStartedActivity();
        TopicDetailActivity screen = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        // What the page-finished callback does once the topic page is in: load the topic's counts.
        screen.getPresenter().loadDetail(screen::bindTopicDetail);
        TextView praiseCount = screen.findViewById(R.id.lt_activity_topic_detail_praise_count_tv);
        // Text in the praise count shows that the detail has been bound; every test starts only
        // after that point.
        waitFor(() -> praiseCount.getText().length() > 0);
        return screen;
    }

    @Test
    public void likeAndCollectChangeTheTopicsCounts() {
        TopicDetailActivity screen = open(2L);
        TextView praiseCount = screen.findViewById(R.id.lt_activity_topic_detail_praise_count_tv);
        // With no likes yet, the count shows the lt_list_click_zan_text string rather than a
        // number.
        assertEquals(screen.getString(R.string.lt_list_click_zan_text), praiseCount.getText().toString());

        screen.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        // After one like, the count shows "1".
        waitFor(() -> "1".contentEquals(praiseCount.getText()));
        assertEquals("1", praiseCount.getText().toString());

        TextView collect = screen.findViewById(R.id.lt_activity_topic_detail_collect_count_tv);
        // The collect label changes from one string resource to another rather than showing a
        // count.
        assertEquals(screen.getString(R.string.lt_detail_no_collect), collect.getText().toString());
        screen.findViewById(R.id.lt_activity_topic_detail_collect_layout).performClick();
        String collected = screen.getString(R.string.lt_detail_already_collect);
        waitFor(() -> collected.contentEquals(collect.getText()));
        assertEquals(collected, collect.getText().toString());
    }

    @Test
    public void replyIsPublishedAndReportedBackToTheTopic() {
        TopicDetailActivity screen = open(2L);
        screen.findViewById(R.id.lt_activity_topic_detail_reply_count_tv).performClick();
        // The reply screen is started for a result, so it is read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(ReplyTopicActivity.class.getName(), next.intent.getComponent().getClassName());

        Activity reply = Robolectric.buildActivity(ReplyTopicActivity.class, next.intent).setup().get();
        // Records the server's reply count before sending, so the check afterwards is relative to
        // the replies already there.
        int before = server.server().list("replies").size();
        // An empty reply is refused on the screen.
        reply.findViewById(R.id.lt_reply_topic_send_tv).performClick();
        // Sending empty content keeps the reply screen open.
        assertFalse(reply.isFinishing());

        ((EditText) reply.findViewById(R.id.lt_reply_topic_content_et)).setText("先做真题");
        reply.findViewById(R.id.lt_reply_topic_send_tv).performClick();
        waitFor(reply::isFinishing);
        // A sent reply finishes the screen with result code 1002, and the server gains exactly one
        // reply.
        assertEquals(1002, shadowOf(reply).getResultCode());
        assertEquals(before + 1, server.server().list("replies").size());
    }

    @Test
    public void aRadioTopicIsRewardedWithAGiftPaidInPoints() {
        TopicDetailActivity screen = open(2L, "电台");
        screen.findViewById(R.id.lt_activity_topic_detail_dashang_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        List<TextView> gifts = new ArrayList<>();
        // The gift rows appear asynchronously, so each poll collects every TextView in the sheet
        // again and looks for one whose text starts with the gift's name.
        waitFor(() -> {
            gifts.clear();
            collectTexts(sheet.getWindow().getDecorView(), gifts);
            return gifts.stream().anyMatch(t -> t.getText().toString().startsWith("鲜花"));
        });
        // Clicking the first matching text sends the reward, and the sheet is then expected to
        // close.
        gifts.stream().filter(t -> t.getText().toString().startsWith("鲜花")).findFirst().get().performClick();
        waitFor(() -> !sheet.isShowing());
        assertFalse(sheet.isShowing());
        // The server's user record is left with 40 points after the reward.
        assertEquals(40, server.server().find("users", "id", "1001").get("integral").getAsInt());
    }

    @Test
    public void loggedOutReplyAsksTheAppToLogInAndServiceOpensTheChat() {
        TopicDetailActivity screen = open(2L);
        // Setting the user id to 0 after the screen is open makes the following clicks act as if
        // no user is logged in.
        UserHelper.INSTANCE.setUSERID(0L);
        screen.findViewById(R.id.lt_activity_topic_detail_reply_count_tv).performClick();
        // Takes every intent started on the application, one by one, and checks that none of them
        // is the reply screen.
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            assertFalse(ReplyTopicActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        screen.findViewById(R.id.lt_activity_topic_detail_xn_sdv).performClick();
        List<String> actions = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        // The list must match exactly, so the login request and the chat broadcast must be the
        // only broadcasts sent, in that order.
        assertEquals(Arrays.asList(app.getPackageName() + ".luntan.openloginactivity",
                app.getPackageName() + ".topicdetail.collect.information.open.xiaoneng"), actions);
    }

    /**
     * Adds every TextView in the tree depth-first and looks inside ViewGroups only.
     */
    private static void collectTexts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Polls every 20 ms for up to ten seconds and idles the main looper between checks; a timeout
     * or an interrupt just returns.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
