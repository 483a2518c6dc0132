/*
 * Drives the login and register screens against the StubServerRule server. It checks password
 * login, SMS-code login, registration and the re-enter-password dialog. Success is detected only
 * by the local login-success broadcast that setUp listens for. Failure is detected by a toast.
 * Background work is let through by polling with await, which also drains the main looper. Each
 * test checks the logged-in state and VIP rights through the LoginUserInfoHelper singleton. That
 * singleton is cleared before and after every test.
 */
package duia.duiaapp.login;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.VerifyIdentityDialog;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password and SMS-code login, registration, and the VIP checks of the stored user,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * Holds the last login-success broadcast. The receiver runs on the main looper while the test
     * thread polls, so an atomic reference passes the value between them.
     */
    private final AtomicReference<Intent> loginBroadcast = new AtomicReference<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // The user outlives a fresh helper instance, since it is kept in the database as the first
        // test shows. Each test therefore clears it first, and tearDown clears it again.
        LoginUserInfoHelper.getInstance().resetUserInfo();
        // The action is the package name plus ".loginSuccess". This receiver is the only way the
        // tests see a successful login or registration.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginBroadcast.set(intent);
            }
        }, new IntentFilter(app.getPackageName() + ".loginSuccess"));
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }

    /**
     * Polls at most 600 times with 50 ms sleeps, about 30 s, and idles the main looper after each
     * sleep so that callbacks posted from network threads run. On timeout it returns quietly and
     * leaves the failure to the assertions that follow.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresUserAndVipRightsFollowServerData() throws Exception {
        // Because scene and position extras are given, the success broadcast is expected to carry
        // a non-null scheme bundle.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("scene", "other").putExtra("position", "r_other")).setup().get();
        type(activity, R.id.login_et_phone, "13800000002");
        type(activity, R.id.login_et_password, "vip456");
        activity.findViewById(R.id.login_btn_login).performClick();
        await(() -> loginBroadcast.get() != null);

        assertNotNull(loginBroadcast.get());
        assertNotNull(loginBroadcast.get().getBundleExtra("scheme"));
        assertTrue(activity.isFinishing());
        LoginUserInfoHelper user = LoginUserInfoHelper.getInstance();
        assertTrue(user.isLogin());
        // Account 13800000002 with password vip456 is user 1002. The server data grants this user
        // sku 4 but not sku 202, and isTikuVipSku and isVip follow the same data.
        assertEquals(1002, user.getUserId());
        assertTrue(user.isVipSku(4));
        assertFalse(user.isVipSku(202));
        assertTrue(user.isTikuVipSku(4));
        assertTrue(user.isVip());
        // Kept in the database: a fresh helper reads the same user back.
        LoginUserInfoHelper.destory();
        assertEquals(1002, LoginUserInfoHelper.getInstance().getUserId());
        assertTrue(LoginUserInfoHelper.getInstance().isVipSku(4));
    }

    @Test
    public void wrongPasswordKeepsUserLoggedOut() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_et_phone, "13800000001");
        type(activity, R.id.login_et_password, "nope");
        activity.findViewById(R.id.login_btn_login).performClick();
        // A refused login sends no broadcast, so the wait is for any toast instead.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsCodeLoginOfPlainUserHasNoVip() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The mode switch shows the code row. The same phone field id is used in both modes.
        activity.findViewById(R.id.login_tv_switch_mode).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_ll_code).getVisibility());
        type(activity, R.id.login_et_phone, "13800000001");
        activity.findViewById(R.id.login_tv_send_code).performClick();
        // The code the app requested is read back from the stub server by phone number.
        await(() -> server.server().lastSmsCode("13800000001") != null);
        String code = server.server().lastSmsCode("13800000001");
        // A typo is refused and leaves the code usable.
        type(activity, R.id.login_et_code, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.login_btn_login).performClick();
        // The wait ends on any toast. The real check is the logged-out state that follows.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        type(activity, R.id.login_et_code, code);
        activity.findViewById(R.id.login_btn_login).performClick();
        // loginBroadcast is still null at this point, so the value it waits for can only come from
        // this second attempt.
        await(() -> loginBroadcast.get() != null);

        // Number 13800000001 is user 1001, who has no VIP rights.
        assertEquals(1001, LoginUserInfoHelper.getInstance().getUserId());
        assertFalse(LoginUserInfoHelper.getInstance().isVipSku(4));
        assertFalse(LoginUserInfoHelper.getInstance().isVip());
    }

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity activity = controller.get();
        type(activity, R.id.login_et_phone, "13900000009");
        // Registration uses the same send-code button and code field ids as SMS login.
        activity.findViewById(R.id.login_tv_send_code).performClick();
        await(() -> server.server().lastSmsCode("13900000009") != null);
        type(activity, R.id.login_et_code, server.server().lastSmsCode("13900000009"));
        type(activity, R.id.login_et_password, "secret1");
        activity.findViewById(R.id.login_btn_submit).performClick();
        await(() -> loginBroadcast.get() != null);

        assertTrue(LoginUserInfoHelper.getInstance().isLogin());
        // The new account is the logged-in user straight away, and it has no VIP for sku 4.
        assertEquals("13900000009", LoginUserInfoHelper.getInstance().getUserMobile());
        assertFalse(LoginUserInfoHelper.getInstance().isVipSku(4));
    }

    @Test
    public void reenterPasswordDialogClosesOnlyOnTheRightPassword() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        // Stored user 1001 gives the dialog a logged-in account whose password it checks.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        android.app.Activity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        VerifyIdentityDialog dialog = new VerifyIdentityDialog(host);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.login_dialog_verify_identity_input)).setText("wrong");
        dialog.findViewById(R.id.login_dialog_verify_identity_btn).performClick();
        // The wrong-attempt counter reaching 1 shows that the check has finished. After one miss
        // the dialog is still showing.
        await(() -> dialog.getMWrongCount$cet() == 1);
        assertEquals(1, dialog.getMWrongCount$cet());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.login_dialog_verify_identity_input)).setText("study123");
        dialog.findViewById(R.id.login_dialog_verify_identity_btn).performClick();
        // The dialog closes only once the right password is accepted, so the wait ends when
        // isShowing turns false.
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }
}
