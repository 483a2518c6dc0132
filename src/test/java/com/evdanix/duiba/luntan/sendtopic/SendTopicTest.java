/*
 * Covers posting a topic from the forum home. signIn starts the app with AppStart.agreed and
 * stores user 1001 with a mobile number. It copies the login id into UserHelper and marks the
 * phone as unverified; signOut resets the login. openWriting reaches SendTopicActivity through the
 * home screen's post button, and publishedContent takes a written topic through
 * TopicTypeChooseActivity and returns what the stub server stored. The tests check the category
 * choice, how a picked face and plain text are published, that a short title is refused, and the
 * SMS code panel that guards adding pictures, with waitFor and main-looper idling driving the
 * async steps.
 */
package com.evdanix.duiba.luntan.sendtopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.duiba.luntan.sendtopic.api.UserVerifyApi;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.TopicTypeChooseActivity;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** Post a topic from the forum home, and verify the phone before adding pictures. */
@RunWith(RobolectricTestRunner.class)
public class SendTopicTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void signIn() {
        app = AppStart.agreed();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        // The id is read back from the login helper after insertDBUserInfo, so both helpers hold
        // the same user.
        UserHelper.INSTANCE.setUSERID(LoginUserInfoHelper.getInstance().getUserId());
        // Each test starts with the phone unverified, which is what makes the add-picture control
        // show the verify panel instead of opening the picker.
        UserVerifyApi.Companion.setPhoneVerified(false);
    }

    @After
    public void signOut() {
        // Clears the user that signIn stored in the login helper, so the next test starts without
        // one.
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }

    /** The forum home's post button opens the writing screen, as the app's Forum tab does. */
    private SendTopicActivity openWriting() {
        Activity home = Robolectric.buildActivity(ForumHomeActivity.class).setup().get();
        home.findViewById(R.id.lt_forum_home_post_tv).performClick();
        // getNextStartedActivity returns the intent that the click started, and that intent is
        // used to build the writing screen so its extras reach the activity.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SendTopicActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SendTopicActivity.class, next).setup().get();
    }

    @Test
    public void newTopicIsPublishedUnderTheChosenCategory() {
        SendTopicActivity writing = openWriting();
        ((EditText) writing.findViewById(R.id.lt_sendtioic_title)).setText("四级听力怎么提高最快");
        ((EditText) writing.findViewById(R.id.lt_sendtioic_content)).setText("每天精听一篇真题，跟读三遍。");
        // With a long enough title and content, the push control must open the category chooser
        // rather than send the topic right away.
        Finger.tap(writing.findViewById(R.id.lt_sendtopic_push_view));
        Intent next = shadowOf(writing).getNextStartedActivity();
        assertEquals(TopicTypeChooseActivity.class.getName(), next.getComponent().getClassName());

        Activity choose = Robolectric.buildActivity(TopicTypeChooseActivity.class, next).setup().get();
        ListView cates = choose.findViewById(R.id.lt_topic_type_list);
        // Waits for more than one category because index 1 is checked next.
        waitFor(() -> cates.getAdapter() != null && cates.getAdapter().getCount() > 1);
        // Chooses the second category; the stored topic's cid is then compared with the id of the
        // second entry in the server's topicCates, so both lists must be in the same order.
        cates.setItemChecked(1, true);
        choose.findViewById(R.id.lt_topic_type_send_tv).performClick();
        // Sending from the chooser must finish both screens; the wait is on the writing screen,
        // and the chooser is checked after it.
        waitFor(writing::isFinishing);

        assertTrue(choose.isFinishing());
        assertTrue(writing.isFinishing());
        JsonObject stored = null;
        // Goes through every stored topic and keeps the last one whose title matches; if none
        // matches, stored stays null and the next assertion fails.
        for (JsonElement topic : server.server().list("topics")) {
            if ("四级听力怎么提高最快".equals(topic.getAsJsonObject().get("title").getAsString())) {
                stored = topic.getAsJsonObject();
            }
        }
        assertNotNull(stored);
        // The creator must be 1001, the user stored in signIn.
        assertEquals(1001, stored.get("creator").getAsInt());
        assertEquals(server.server().list("topicCates").get(1).getAsJsonObject().get("id").getAsLong(), stored.get("cid").getAsLong());
        // The forum home's list shows it.
        View home = Robolectric.buildActivity(ForumHomeActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> hasText(home, "四级听力怎么提高最快"));
        assertTrue(hasText(home, "四级听力怎么提高最快"));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given text exactly;
     * the loop condition tests for ViewGroup on every pass, so a plain View ends the search at
     * once.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Sends the written topic under the first type and returns the content the server stored. */
    private String publishedContent(SendTopicActivity writing) {
        // Picks the first category and returns the content of the last topic on the server, so it
        // expects the new topic to be the last one the server holds.
        Finger.tap(writing.findViewById(R.id.lt_sendtopic_push_view));
        Activity choose = Robolectric.buildActivity(TopicTypeChooseActivity.class, shadowOf(writing).getNextStartedActivity()).setup().get();
        ListView cates = choose.findViewById(R.id.lt_topic_type_list);
        // One category is enough here because only index 0 is checked.
        waitFor(() -> cates.getAdapter() != null && cates.getAdapter().getCount() > 0);
        cates.setItemChecked(0, true);
        choose.findViewById(R.id.lt_topic_type_send_tv).performClick();
        // The wait here is on the chooser finishing, which is taken to mean the topic has been
        // sent.
        waitFor(choose::isFinishing);
        JsonArray topics = server.server().list("topics");
        return topics.get(topics.size() - 1).getAsJsonObject().get("content").getAsString();
    }

    @Test // A face picked from the panel is published as its code
    public void pickedFaceIsPublishedAsItsCode() {
        SendTopicActivity writing = openWriting();
        ((EditText) writing.findViewById(R.id.lt_sendtioic_title)).setText("今天背了五十个单词打卡");
        EditText content = writing.findViewById(R.id.lt_sendtioic_content);
        content.setText("坚持每天背单词一百个");
        GridView faces = openFaces(writing);
        // Moves the cursor to the end so the face is added after the typed text rather than before
        // it.
        content.setSelection(content.length());
        Finger.tap(faces.getChildAt(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the grid hands a tap on after its pressed state
        // In the field, the face appears as its lt_emoji_001 name added to the end of the text.
        assertEquals("坚持每天背单词一百个lt_emoji_001", content.getText().toString());

        // When published, that name becomes the bracketed code [#emoji_001#], and the rest of the
        // text is unchanged.
        assertEquals("坚持每天背单词一百个[#emoji_001#]", publishedContent(writing));
    }

    @Test // Text holding "lt_" outside a face is published as written
    public void textWithLtIsPublishedAsWritten() {
        SendTopicActivity writing = openWriting();
        ((EditText) writing.findViewById(R.id.lt_sendtioic_title)).setText("今天背了五十个单词打卡");
        ((EditText) writing.findViewById(R.id.lt_sendtioic_content)).setText("今天背了salt_water");
        // Here lt_ sits inside a word and is not a face name, so the published content is exactly
        // the typed text.
        assertEquals("今天背了salt_water", publishedContent(writing));
    }

    @Test // A wrong code leaves the phone unverified
    public void wrongCodeKeepsThePanel() {
        SendTopicActivity writing = openWriting();
        View panel = writing.findViewById(R.id.lt_framelayout_verify);
        // With the phone unverified, add picture must send an SMS code to the stored mobile; the
        // wait lasts until the server has recorded that code.
        Finger.tap(writing.findViewById(R.id.lt_sel_pic_add_tv));
        waitFor(() -> server.server().lastSmsCode("13800000001") != null);
        // Picks a code that is sure to differ from the one sent: 000000, unless that was the real
        // code, in which case 111111.
        String wrong = server.server().lastSmsCode("13800000001").equals("000000") ? "111111" : "000000";
        ((EditText) writing.findViewById(R.id.verifyCode__edit)).setText(wrong);
        waitFor(() -> "验证失败，请重新发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证失败，请重新发送", ShadowToast.getTextOfLatestToast());
        // After the failure, the panel stays visible and the server's user record gets no
        // validateMobile field.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(server.server().find("users", "id", "1001").has("validateMobile"));
    }

    /**
     * Returns the first view of the given type in depth-first child order, counting the view
     * itself, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test // A title under ten characters is refused on the screen
    public void shortTitleIsNotSent() {
        SendTopicActivity writing = openWriting();
        ((EditText) writing.findViewById(R.id.lt_sendtioic_title)).setText("听力");
        ((EditText) writing.findViewById(R.id.lt_sendtioic_content)).setText("每天精听一篇真题，跟读三遍。");
        Finger.tap(writing.findViewById(R.id.lt_sendtopic_push_view));
        // A single idle runs the work already posted; no started activity means the two-character
        // title stopped the send.
        idle();
        assertEquals(null, shadowOf(writing).getNextStartedActivity());
    }

    @Test // From the emoji panel: 添加图片 is above the panel, the number above the code's cells
    public void addingAPictureAsksForTheCodeSentToThePhone() {
        SendTopicActivity writing = openWriting();
        View panel = writing.findViewById(R.id.lt_framelayout_verify);
        // The face panel is opened first, so the add-picture control is tested from that state.
        openFaces(writing);
        Finger.tap(writing.findViewById(R.id.lt_sel_pic_add_tv));
        // Waits until the panel is visible and the server holds a code for the stored mobile.
        waitFor(() -> panel.getVisibility() == View.VISIBLE && server.server().lastSmsCode("13800000001") != null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Waits until the send-code button is gone before the phone number and the code cells are
        // checked.
        waitFor(() -> writing.findViewById(R.id.sendCode__button).getVisibility() == View.GONE);
        TextView phone = writing.findViewById(R.id.verifyCode__phone);
        assertEquals("13800000001", phone.getText().toString());
        // The phone number's box must not overlap the box of the code cells.
        assertFalse(Rect.intersects(Finger.box(phone), Finger.box(writing.findViewById(R.id.lt_verify_cells))));

        ((EditText) writing.findViewById(R.id.verifyCode__edit)).setText(server.server().lastSmsCode("13800000001"));
        waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals(View.GONE, panel.getVisibility());
        // The server's user record now has validateMobile set to 1.
        assertEquals(1, server.server().find("users", "id", "1001").get("validateMobile").getAsInt());
        // Verified, the picture picker opens.
        Intent picker = shadowOf(writing).getNextStartedActivity();
        // Once verification succeeds, the next started intent must be an ACTION_GET_CONTENT
        // picker.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    }

    /**
     * Taps the content (a first tap focuses it, the second shows the 语音/表情 bar), then 表情, and waits a
     * second as a user does (the form's scrolling to the cursor ends): the faces shown.
     */
    private static GridView openFaces(SendTopicActivity writing) {
        Finger.tap(writing.findViewById(R.id.lt_sendtioic_content));
        Finger.tap(writing.findViewById(R.id.lt_sendtioic_content));
        Finger.tap(writing.findViewById(R.id.send_face));
        GridView[] faces = new GridView[1];
        // A one-element array lets the lambda store the grid it finds; the wait continues until a
        // GridView exists and has child views to tap.
        waitFor(() -> (faces[0] = find(writing.getWindow().getDecorView(), GridView.class)) != null && faces[0].getChildCount() > 0);
        assertNotNull(faces[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return faces[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 20 ms for up to ten seconds and idles the main looper between checks; a timeout
     * or an interrupt just returns.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
