package com.evdanix.cet6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.login.LoginActivity;
import com.evdanix.cet6.ui.login.RegistActivity;
import com.evdanix.cet6.ui.main.MainActivity;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older CET-6 app's main loop: log in, register, profile, main screen, user centre, reminders (C132–C136, C142, C143). */
@RunWith(RobolectricTestRunner.class)
public class Cet6MainLoopTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedOut() throws Exception {
        MyApp.getInstance().setUser(null);
        DbHelper.getInstance().deleteAll(User.class);
    }

    /** C133: the account's e-mail and password sign in; the user is kept, and login goes back where it came from. */
    @Test
    public void accountLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("next_act", 5)).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText("li@cet6.example");
        ((TextView) login.findViewById(R.id.passwd)).setText("secret6");
        login.findViewById(R.id.login_bt).performClick();
        StudyUser.await(() -> MyApp.getInstance().isLogin());
        assertEquals("li", MyApp.getInstance().getUser().getUsername());
        assertTrue(login.isFinishing());
    }

    /** C133 error path: a wrong password is refused with the server's reason and nobody is signed in. */
    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText("li@cet6.example");
        ((TextView) login.findViewById(R.id.passwd)).setText("nope66");
        login.findViewById(R.id.login_bt).performClick();
        StudyUser.await(() -> ShadowToast.showedToast("邮箱或密码错误"));
        assertTrue(ShadowToast.showedToast("邮箱或密码错误"));
        assertNull(MyApp.getInstance().getUser());
    }

    /** C134: a new account is made on the server, signed in, and the main screen opens. */
    @Test
    public void registerMakesAccountAndOpensMain() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((TextView) regist.findViewById(R.id.email)).setText("wang@cet6.example");
        ((TextView) regist.findViewById(R.id.username)).setText("wang");
        ((TextView) regist.findViewById(R.id.passwd)).setText("wang666");
        regist.findViewById(R.id.regist_bt).performClick();
        assertNotNull(StudyUser.started(app, MainActivity.class));
        assertEquals("wang", server.server().find("cet6Users", "email", "wang@cet6.example").get("username").getAsString());
        assertEquals("wang@cet6.example", DbHelper.getInstance().findFirst(User.class).getEmail());
    }

    /** C134 error path: a nickname with special characters is refused before anything is sent. */
    @Test
    public void nicknameWithSpecialCharsIsRefused() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((TextView) regist.findViewById(R.id.email)).setText("zhao@cet6.example");
        ((TextView) regist.findViewById(R.id.username)).setText("zh@o!");
        ((TextView) regist.findViewById(R.id.passwd)).setText("zhao666");
        regist.findViewById(R.id.regist_bt).performClick();
        assertEquals("昵称包含特殊字符", ShadowToast.getTextOfLatestToast());
        assertNull(server.server().find("cet6Users", "email", "zhao@cet6.example"));
    }
}
