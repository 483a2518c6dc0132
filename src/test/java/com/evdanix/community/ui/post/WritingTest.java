package com.evdanix.community.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.community.R;
import com.evdanix.community.ui.answer.view.AnswerActitivty;
import com.evdanix.community.ui.post.view.PostActivity;
import com.evdanix.community.ui.question.view.QuestionActvity;
import com.evdanix.community.ui.watch.view.TheyWatchActivity;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.utils.StoragePaths;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Writing in the class forum: a post and a question from the post menu of a
 * forum list (都在看), a teacher's answer through the answer route; the text is partly typed and
 * partly spoken (voice input through the speech helper).
 */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private Application app;

    @Before
    public void studentSignedInWithMicrophone() {
        // The seeded users are of type 1, which the class community takes for a teacher (posting by admin id).
        server.server().list("users").add(JsonParser.parseString(
                "{id: 1003, mobile: '13800000003', password: 'study789', username: 'student', picUrl: '', type: 0}"));
        app = StudyUser.signedIn("13800000003", "study789");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** The post is sent to its forum with the spoken words after the typed ones, and the screen closes. */
    @Test
    public void postWithSpokenWordsIsPublished() {
        PostActivity post = fromForumMenu(R.id.ll_post_paste, PostActivity.class);
        ((EditText) post.findViewById(R.id.et_title)).setText("完形填空怎么提分");
        EditText content = post.findViewById(R.id.et_content);
        content.requestFocus();
        content.setText("先通读全文，把握文章的大意，");
        post.findViewById(R.id.sdv_mfk).performClick();
        speak(post, "再根据上下文逐空推敲，最后通读检查一遍。");
        tap(post, "发布");

        JsonObject topic = lastOf("communityTopics");
        assertEquals("完形填空怎么提分", topic.get("title").getAsString());
        assertEquals("先通读全文，把握文章的大意，再根据上下文逐空推敲，最后通读检查一遍。", topic.get("content").getAsString());
        assertEquals(0, topic.get("type").getAsInt());
        assertEquals(601, topic.get("cbbsId").getAsInt());
        assertEquals(1003, topic.get("uid").getAsInt());
        assertTrue(post.isFinishing());
    }

    /** A question of fewer than 6 characters is refused; a longer spoken one is asked in the forum. */
    @Test
    public void spokenQuestionIsAsked() {
        QuestionActvity ask = fromForumMenu(R.id.ll_post_question, QuestionActvity.class);
        EditText input = ask.findViewById(R.id.et_question);
        input.setText("怎么办");
        press(ask, "发布");
        assertEquals(0, server.server().list("communityTopics").size());

        input.setText("");
        speak(ask, "长对话总是听不懂怎么办");
        assertEquals("长对话总是听不懂怎么办", input.getText().toString());
        tap(ask, "发布");

        JsonObject topic = lastOf("communityTopics");
        assertEquals(1, topic.get("type").getAsInt());
        assertEquals("长对话总是听不懂怎么办", topic.get("content").getAsString());
        assertTrue(ask.isFinishing());
    }

    /**
     * The teacher's answer is stored as a reply to the question, by the teacher; the 发布成功 layout
     * shows once, centred, and the next empty answer gets the plain 内容不能为空.
     */
    @Test
    public void teachersAnswerIsAddedToTheQuestion() {
        server.server().list("communityTopics").add(JsonParser.parseString(
                "{id: 9, uid: 1002, bbsId: 60, title: '', content: '作文怎么写开头', type: 1, createTime: 1}"));
        CommunityNavigator.getInstance().startAnswerQuestion(app, 9, 0, 501, "作文怎么写开头", 60, 1);
        AnswerActitivty answer = start(StudyUser.started(app, AnswerActitivty.class), AnswerActitivty.class);
        assertEquals("作文怎么写开头", ((TextView) answer.findViewById(R.id.tv_question)).getText().toString());
        ((EditText) answer.findViewById(R.id.et_answer)).setText("开头先点题，再用一句话概括观点。");
        tap(answer, "提交");

        JsonObject reply = lastOf("communityReplies");
        assertEquals(9, reply.get("tid").getAsInt());
        assertEquals(501, reply.get("uid").getAsInt());
        assertTrue(reply.get("content").getAsString().contains("开头先点题"));
        assertTrue(answer.isFinishing());
        assertEquals("发布成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        CommunityNavigator.getInstance().startAnswerQuestion(app, 9, 0, 501, "作文怎么写开头", 60, 1);
        press(start(StudyUser.started(app, AnswerActitivty.class), AnswerActitivty.class), "提交");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getLatestToast().getGravity() != Gravity.CENTER);
    }

    /** Editing a question that has a picture: a photo taken for it can be deleted again, the picture stays. */
    @Test
    public void photoAddedToAnEditedQuestionIsDeleted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QuestionActvity edit = editQuestion();
        RecyclerView images = edit.findViewById(R.id.rv_image);
        Finger.tap(images.getChildAt(1).findViewById(R.id.sv_addimage));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shoot).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(3, images.getChildCount());

        Finger.tap(images.getChildAt(1).findViewById(R.id.sv_deleteimage));
        assertEquals(2, images.getChildCount());
        assertTrue(images.getChildAt(0).findViewById(R.id.sv_deleteimage).isShown());
    }

    /** A picture deleted from an edited question is gone from the question sent. */
    @Test
    public void pictureDeletedFromAnEditedQuestionIsNotSent() {
        QuestionActvity edit = editQuestion();
        RecyclerView images = edit.findViewById(R.id.rv_image);
        Finger.tap(images.getChildAt(0).findViewById(R.id.sv_deleteimage));
        tap(edit, "发布");
        assertEquals("长对话总是听不懂怎么办", lastOf("communityTopics").get("content").getAsString());
    }

    /**
     * A question with a photo wider than 1080 px is asked when its smaller copy cannot be saved (a file
     * stands where the copies' folder goes): the photo is sent as it is.
     */
    @Test
    public void questionWithLargePhotoIsAskedWhenItsCopyCannotBeSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QuestionActvity ask = fromForumMenu(R.id.ll_post_question, QuestionActvity.class);
        RecyclerView images = ask.findViewById(R.id.rv_image);
        Finger.tap(images.getChildAt(0).findViewById(R.id.sv_addimage));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shoot).performClick();
        Intent camera = shadowOf(ask).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream photo = new FileOutputStream(new File(StoragePaths.rootDir + "shoot/", output.getLastPathSegment()))) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        File copies = new File(StoragePaths.rootDir + "shequ");
        assertTrue(copies.createNewFile());
        try {
            ((EditText) ask.findViewById(R.id.et_question)).setText("这张图里的长难句怎么拆");
            tap(ask, "发布");
            assertEquals("这张图里的长难句怎么拆", lastOf("communityTopics").get("content").getAsString());
        } finally {
            copies.delete();
        }
    }

    /** The author's question 9, which has one picture, opened for editing (questionType 2). */
    private QuestionActvity editQuestion() {
        server.server().list("communityTopics").add(JsonParser.parseString(
                "{id: 9, uid: 1003, bbsId: 60, title: '', content: '长对话总是听不懂怎么办', type: 1, createTime: 1}"));
        String picture = "http://img.example/q9.jpg";
        Intent intent = new Intent(app, QuestionActvity.class).putExtra("questionType", 2).putExtra("tid", 9L)
                .putExtra("uid", 1003L).putExtra("imgcontent", "长对话总是听不懂怎么办")
                .putExtra("content", "长对话总是听不懂怎么办\t<img class=\"lazy\" src=\"" + picture + "\"/>\t")
                .putStringArrayListExtra("imglist", new ArrayList<>(List.of(picture)));
        return start(intent, QuestionActvity.class);
    }

    /**
     * Opens forum 60's "everyone is reading" list, taps its post button and, once the menu has faded in
     * over a backdrop that hides the list, picks an entry of it.
     */
    private <T extends Activity> T fromForumMenu(int menuItem, Class<T> screen) {
        CommunityNavigator.getInstance().jumpToTheyWatch(app, 60, 601, 7, 1, 1);
        TheyWatchActivity list = start(StudyUser.started(app, TheyWatchActivity.class), TheyWatchActivity.class);
        Finger.tap(list.findViewById(R.id.sd_community_post));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View backdrop = list.findViewById(R.id.rl_post_paste);
        assertTrue(backdrop.getAlpha() == 1f && backdrop.getBackground() != null);
        Finger.tap(list.findViewById(menuItem));
        return start(StudyUser.started(app, screen), screen);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> screen) {
        assertNotNull(intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Holds the voice button while the words are said, as a user does. */
    private static void speak(Activity screen, String words) {
        View voice = screen.findViewById(R.id.sdv_voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        SpeechRecognizer.say(words);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        StudyUser.await(() -> true);
    }

    /** Taps the title bar's text button (its views carry no ids) and waits until the screen closes. */
    private static void tap(Activity screen, String text) {
        press(screen, text);
        StudyUser.await(screen::isFinishing);
    }

    private static void press(Activity screen, String text) {
        ViewGroup title = screen.findViewById(R.id.title_view);
        for (int i = 0; i < title.getChildCount(); i++) {
            View child = title.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " button");
    }

    private JsonObject lastOf(String list) {
        JsonArray items = server.server().list(list);
        return items.get(items.size() - 1).getAsJsonObject();
    }
}
