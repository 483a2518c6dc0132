/*
 * Drives single activities of the CET-6 app under Robolectric: tests build an activity, click its
 * views, then check toasts, view text, rows in the local database reached through DbHelper, or
 * records kept by the server rule. Network answers arrive later, so the await and toast helpers
 * poll with a five-second limit and idle the main looper between reads, which lets callbacks
 * posted to the main thread run. State shared across steps is the DbHelper singleton, MyApp's user
 * and reset flag, and Robolectric's toast and started-activity records. Multi-screen flows rebuild
 * each next activity from the Intent the previous one started, found by started.
 */
package com.evdanix.cet6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.cet6.business.entity.Lecture;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.business.entity.Words;
import com.evdanix.cet6.business.entity.WordsState;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.ui.download.DLectureActivity;
import com.evdanix.cet6.ui.download.DPlayVideoActivity;
import com.evdanix.cet6.ui.login.ForgetPasswdActivity;
import com.evdanix.cet6.ui.login.NewPasswdActivity;
import com.evdanix.cet6.ui.login.SendToEmailActivity;
import com.evdanix.cet6.ui.usercenter.ResponseActivity;
import com.evdanix.cet6.ui.usercenter.UserinfoActivity;
import com.evdanix.cet6.ui.word.WordInfoActivity;
import com.evdanix.stubserver.StubServerRule;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older CET-6 screens, on the real app with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Cet6ScreensTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** A shipped word is shown with its difference note, and "got it" stores it as learned (state 2). */
    @Test
    public void wordInfoShowsWordAndMarksItLearned() throws Exception {
        // Seeds a state row for word 12 with no state set; after the "got it" click, the lookup by
        // wordsid must read state 2 from this row.
        WordsState seen = new WordsState();
        seen.setId(1);
        seen.setWordsid(12);
        DbHelper.getInstance().saveOrUpdate(seen);
        // "ids" holds the word ids the screen can show and "position" picks one of them; here it
        // is the single id 12 at index 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordInfoActivity.class)
                .putExtra("ids", new int[] {12}).putExtra("position", 0);
        // setup runs create, start and resume; visible attaches the window so that isShown can be
        // true; idling then runs work posted during startup before any text is read.
        WordInfoActivity activity = Robolectric.buildActivity(WordInfoActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();

        assertEquals("affect", ((TextView) activity.findViewById(R.id.word_name)).getText().toString());
        assertEquals("affect,effect", ((TextView) activity.findViewById(R.id.bianxi_title)).getText().toString());
        // isShown is true only if this view and all its ancestors are visible and attached, which
        // is why the activity was made visible.
        assertTrue(activity.findViewById(R.id.bianxi_title).isShown());
        activity.findViewById(R.id.word_info_has_got).performClick();
        // Reads back through the same DbHelper singleton that the activity writes to.
        WordsState ws = DbHelper.getInstance().findFirst(Selector.from(WordsState.class).where("wordsid", "=", 12));
        assertEquals(2, ws.getState());
        assertEquals(activity.getString(R.string.got_words), ShadowToast.getTextOfLatestToast());
    }

    /** With no speech engine installed, the voice button says the component is missing. */
    @Test
    public void wordInfoVoiceWithoutEngineSaysNotInstalled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordInfoActivity.class)
                .putExtra("ids", new int[] {12}).putExtra("position", 0);
        WordInfoActivity activity = Robolectric.buildActivity(WordInfoActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // No speech synthesis engine exists under the test runner, so the click takes the
        // not-installed branch.
        activity.findViewById(R.id.voice).performClick();
        assertEquals("合成组件未安装", ShadowToast.getTextOfLatestToast());
    }

    /** Error path: a too-short new password is refused before anything is sent. */
    @Test
    public void newPasswordShorterThanSixIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPasswdActivity.class)
                .putExtra("code", "1234");
        // The activity is only set up, not made visible; clicks still reach the listeners without
        // a window.
        ActivityController<NewPasswdActivity> c = Robolectric.buildActivity(NewPasswdActivity.class, intent).setup();
        ((TextView) c.get().findViewById(R.id.new_passwd)).setText("abc");
        ((TextView) c.get().findViewById(R.id.new_passwd_repeat)).setText("abc");
        // "abc" has three characters, below the six the screen demands, so the refusal toast
        // appears before any request.
        c.get().findViewById(R.id.affirm_bt).performClick();
        assertEquals("请输入至少6位的密码", ShadowToast.getTextOfLatestToast());
        // This relies on the reset flag being false when the test starts; unlike the reset test,
        // it does not clear the flag itself.
        assertFalse(MyApp.getInstance().isResetFinished());
    }

    /** The code mailed for the account opens the new-password step, which sets the password. */
    @Test
    public void passwordIsResetWithTheMailedCode() throws Exception {
        com.evdanix.cet.start.AppStart.agreed();
        // Clears the signed-in user and the reset flag so that a session or flag left by another
        // test can't change the flow.
        MyApp.getInstance().setUser(null);
        MyApp.getInstance().setResetFinished(false);
        // Robolectric records started activities instead of running them, so each step below is
        // built by hand from the Intent the previous step started.
        ForgetPasswdActivity forget = Robolectric.buildActivity(ForgetPasswdActivity.class).setup().get();
        ((TextView) forget.findViewById(R.id.email)).setText("li@cet6.example");
        forget.findViewById(R.id.next).performClick();
        Intent sent = started(SendToEmailActivity.class);
        // The server keeps the code it mails for each address; polling is needed because the
        // request runs asynchronously.
        String code = await(() -> server.server().lastSmsCode("li@cet6.example"));

        // On the check screen the code is typed into the view with id email.
        SendToEmailActivity check = Robolectric.buildActivity(SendToEmailActivity.class, sent).setup().get();
        ((TextView) check.findViewById(R.id.email)).setText(code);
        check.findViewById(R.id.checkcode_complete).performClick();
        // started runs inside await here because the new-password step is started only once the
        // server has answered the code check.
        Intent next = await(() -> started(NewPasswdActivity.class));
        assertEquals("the mailed code goes on to the new-password step", code, next.getStringExtra("code"));

        // The "code" extra carried by next goes out with the new password in the reset request.
        NewPasswdActivity reset = Robolectric.buildActivity(NewPasswdActivity.class, next).setup().get();
        ((TextView) reset.findViewById(R.id.new_passwd)).setText("fresh66");
        ((TextView) reset.findViewById(R.id.new_passwd_repeat)).setText("fresh66");
        reset.findViewById(R.id.affirm_bt).performClick();
        // The ternary maps false to null: await keeps polling only while the value is null, so a
        // Boolean false would end the wait at once.
        await(() -> MyApp.getInstance().isResetFinished() ? true : null);
        // The server's cet6Users record for the address must now hold the new password.
        assertEquals("fresh66", server.server().find("cet6Users", "email", "li@cet6.example").get("password").getAsString());
    }

    /** The next started activity of that class, or null (the app's own start screens are passed over). */
    private static Intent started(Class<?> activity) {
        // Each getNextStartedActivity call removes one intent from the queue, so intents skipped
        // here are gone for later calls; intents with no component are passed over rather than
        // dereferenced.
        Intent intent;
        while ((intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Returns the first non-null value the supplier gives, or after about five seconds the last
     * value, which may be null; it never fails by itself, so callers must assert on the result.
     * Each round sleeps 50 ms and then idles the main looper. For example, a result posted 120 ms
     * in is seen on the third poll after the first call.
     */
    private static <T> T await(java.util.function.Supplier<T> value) throws InterruptedException {
        T got = value.get();
        for (long end = System.currentTimeMillis() + 5000; got == null && System.currentTimeMillis() < end; got = value.get()) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return got;
    }

    /** Feedback: sent feedback is stored and thanked for; an empty one is refused and the screen stays. */
    @Test
    public void feedbackIsStoredAndEmptyFeedbackRefused() throws Exception {
        // Feedback is stored under this user's id, and the server lookup by userId "3" depends on
        // it.
        User user = new User();
        user.setId(3);
        MyApp.getInstance().setUser(user);
        ResponseActivity activity = Robolectric.buildActivity(ResponseActivity.class).setup().get();
        // Sent with the text field empty: the fail toast, the hidden progress bar and the missing
        // cet6Feedback record together show the send was refused.
        activity.findViewById(R.id.send_response).performClick();
        assertTrue(toast(activity.getString(R.string.send_idea_fail)));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(null, server.server().find("cet6Feedback", "userId", "3"));

        // Clears the recorded toasts so the next check can't match a toast from the first click.
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.res)).setText("more listening please");
        activity.findViewById(R.id.send_response).performClick();
        assertTrue(toast(activity.getString(R.string.send_idea_ok)));
        assertEquals("more listening please", server.server().find("cet6Feedback", "userId", "3").get("content").getAsString());
    }

    /**
     * showedToast matches any toast shown since the last reset, not only the latest; false is
     * mapped to null so await keeps waiting, and the result is true only if the text appeared
     * within the time limit.
     */
    private static boolean toast(String text) throws InterruptedException {
        return await(() -> ShadowToast.showedToast(text) ? true : null) != null;
    }

    /** Profile: a malformed e-mail is refused before anything is sent; a good change is saved. */
    @Test
    public void profileWithMalformedEmailIsRefused() throws Exception {
        // The username "li" is seeded so that the screen fills the username field, which is
        // checked after the refused save.
        User user = new User();
        user.setId(3);
        user.setUsername("li");
        MyApp.getInstance().setUser(user);
        UserinfoActivity activity = Robolectric.buildActivity(UserinfoActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.email)).setText("li@");
        ((TextView) activity.findViewById(R.id.passwd)).setText("123456");
        // bar_right saves the form; "li@" has no domain, so the e-mail format check refuses it.
        activity.findViewById(R.id.bar_right).performClick();
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        // The username field still shows the seeded name, so the refused save left the form as it
        // was.
        assertEquals("li", ((TextView) activity.findViewById(R.id.username)).getText().toString());

        // A well-formed change is stored by the server and taken by the signed-in user.
        ((TextView) activity.findViewById(R.id.email)).setText("li.new@cet6.example");
        ((TextView) activity.findViewById(R.id.username)).setText("xiaoli");
        // passwd still holds "123456" from before, so this save sends the new e-mail and username
        // with it.
        activity.findViewById(R.id.bar_right).performClick();
        assertTrue(toast(activity.getString(R.string.update_ok)));
        assertEquals("xiaoli", server.server().find("cet6Users", "id", "3").get("username").getAsString());
        assertEquals("li.new@cet6.example", MyApp.getInstance().getUser().getEmail());
    }

    /** Handouts: a handout already downloaded for the video is shown from its local file. */
    @Test
    public void lectureShowsDownloadedHandout() throws Exception {
        // Lecture 12 is linked to video 5 through videoId; the activity receives video ids in
        // "ids" and reaches the handout through this link.
        Video video = new Video();
        video.setId(5);
        DbHelper.getInstance().saveOrUpdate(video);
        Lecture lecture = new Lecture();
        lecture.setId(12);
        lecture.setVideoId(5);
        lecture.setUrl("http://tu.evdanix.com/lecture/unit1.pdf");
        DbHelper.getInstance().saveOrUpdate(lecture);
        java.io.File cached = new java.io.File(FileUtils.getRootDir() + "/lecture/12.pdf");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DLectureActivity.class)
                .putExtra("ids", new int[] {5});
        DLectureActivity activity = Robolectric.buildActivity(DLectureActivity.class, intent).setup().get();
        android.webkit.WebView web = activity.findViewById(R.id.common_attr_view_wb);
        assertEquals("file://" + cached.getAbsolutePath(), org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        // With only one video id, there is no other handout to move to, and the click answers with
        // the last_lecture text.
        activity.findViewById(R.id.imageView5).performClick();
        assertEquals(activity.getString(R.string.last_lecture), ShadowToast.getTextOfLatestToast());
    }

    /** Offline play: a video that was never downloaded is not played and the screen says so. */
    @Test
    public void offlinePlayOfMissingVideoSaysNotCached() throws Exception {
        // Video 404 has no stored row and no file, so the screen must report that it is not
        // cached.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DPlayVideoActivity.class)
                .putExtra("video_id", 404);
        DPlayVideoActivity activity = Robolectric.buildActivity(DPlayVideoActivity.class, intent).setup().get();
        // Polls inline the way await does, up to five seconds, because the toast can come after
        // setup has returned.
        long end = System.currentTimeMillis() + 5000;
        while (!ShadowToast.showedToast(activity.getString(R.string.video_not_cached)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.video_not_cached)));
    }
}
