package com.evdanix.cet6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.Words;
import com.evdanix.cet6.business.entity.WordsState;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.login.NewPasswdActivity;
import com.evdanix.cet6.ui.usercenter.ResponseActivity;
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

/** The older CET-6 screens (jobs C135, C139, C142), on the real app with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Cet6ScreensTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** C139: a word from the database is shown, and "got it" stores it as learned (state 2). */
    @Test
    public void wordInfoShowsWordAndMarksItLearned() throws Exception {
        WordsState seen = new WordsState();
        seen.setId(1);
        seen.setWordsid(7);
        DbHelper.getInstance().saveOrUpdate(seen);
        Words w = new Words();
        w.setId(7);
        w.setWord("abandon");
        w.setExplain("放弃");
        DbHelper.getInstance().saveOrUpdate(w);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordInfoActivity.class)
                .putExtra("ids", new int[] {7}).putExtra("position", 0);
        WordInfoActivity activity = Robolectric.buildActivity(WordInfoActivity.class, intent).setup().get();

        assertEquals("abandon", ((TextView) activity.findViewById(R.id.word_name)).getText().toString());
        activity.findViewById(R.id.word_info_has_got).performClick();
        WordsState ws = DbHelper.getInstance().findFirst(Selector.from(WordsState.class).where("wordsid", "=", 7));
        assertEquals(2, ws.getState());
        assertEquals(activity.getString(R.string.got_words), ShadowToast.getTextOfLatestToast());
    }

    /** C135 error path: a too-short new password is refused before anything is sent. */
    @Test
    public void newPasswordShorterThanSixIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPasswdActivity.class)
                .putExtra("code", "1234");
        ActivityController<NewPasswdActivity> c = Robolectric.buildActivity(NewPasswdActivity.class, intent).setup();
        ((TextView) c.get().findViewById(R.id.new_passwd)).setText("abc");
        ((TextView) c.get().findViewById(R.id.new_passwd_repeat)).setText("abc");
        c.get().findViewById(R.id.affirm_bt).performClick();
        assertEquals("请输入至少6位的密码", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApp.getInstance().isResetFinished());
    }

    /** C142 feedback: when the server gives no answer the screen says so and stops waiting. */
    @Test
    public void feedbackWithoutAnswerStaysOpen() throws Exception {
        User user = new User();
        user.setId(3);
        MyApp.getInstance().setUser(user);
        ResponseActivity activity = Robolectric.buildActivity(ResponseActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.res)).setText("more listening please");
        activity.findViewById(R.id.send_response).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(R.string.send_idea_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
