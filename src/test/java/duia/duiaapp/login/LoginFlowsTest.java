/*
 * Runs the login module's screens on the real app, with the stub server rule answering its
 * requests. The stored user is cleared before and after each test, so a user inserted by one test
 * can't affect another. The tests cover five flows: the one-tap fallback to phone login, the
 * agreement check and policy link on the login sheet, and the password prompt after a long stay in
 * the background. They also cover the source recorded for a registration and the plan prompt's
 * callback.
 */
package duia.duiaapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.start.AppStart;
import com.evdanix.stubserver.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.RecommendDialog;
import duia.duiaapp.login.core.view.VerifyIdentityDialog;
import duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

/** The login module's prompts and flows on the real app. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {
    /**
     * Answers the login requests and records SMS codes for each test, then resets the server's
     * state afterwards.
     */
    @Rule
    public StubServerRule server = new StubServerRule();
    private Application app;

    @Before
    public void setUp() {
        // agreed() returns the application that is later used for string resources and shared
        // preferences.
        app = AppStart.agreed();
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }

    /**
     * Polls up to 600 times with 50 ms sleeps, about thirty seconds, and idles the main looper
     * each time so posted callbacks run. On timeout it returns silently, leaving the failure to
     * the caller's assertions.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** With the carrier stand-in no one-tap token comes, so the phone login opens with the same extras. */
    @Test
    public void oneTapLoginFallsBackToPhoneLogin() {
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class,
                new Intent().putExtra("scene", "video")).setup().get();
        // setup() has already run the lifecycle, so the start of the phone login is recorded
        // without any waiting, and the scene extra is passed on unchanged.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("scene"));
        assertTrue(activity.isFinishing());
    }

    /** Nothing goes on before the agreement is ticked; the privacy link opens the policy page. */
    @Test
    public void loginSheetNeedsAgreementAndShowsPolicy() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonLoginFragmentDialog sheet = new CommonLoginFragmentDialog();
        sheet.show(host.getSupportFragmentManager(), "login");
        host.getSupportFragmentManager().executePendingTransactions();
        // With the agreement unticked, tapping login must only toast the user-agreement prompt.
        sheet.getView().findViewById(R.id.iv_login).performClick();
        assertEquals(app.getString(R.string.str_login_e_useraffair), ShadowToast.getTextOfLatestToast());

        // The privacy link starts the policy page from the host activity, with the page address in
        // the "url" extra.
        sheet.getView().findViewById(R.id.user_Privacy).performClick();
        Intent policy = shadowOf(host).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://list.app.example/policy", policy.getStringExtra("url"));
    }

    /** Back after more than five minutes in the background, a signed-in user must re-enter the password. */
    @Test
    public void passwordIsAskedAfterFiveMinutesAway() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        // Stores a signed-in user, which is the case this prompt applies to.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Gives the shadow activity manager an empty process list before the activity is built.
        shadowOf(am).setProcesses(Collections.emptyList());
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();

        c.pause().stop();
        // The app is away for four minutes, which is under the five-minute limit, so no identity
        // dialog may be the latest dialog on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        c.restart().start().resume();
        assertFalse(ShadowDialog.getLatestDialog() instanceof VerifyIdentityDialog);

        c.pause().stop();
        // The app is away for six minutes, which is over the limit, so the identity dialog must
        // now be the latest dialog and must be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        c.restart().start().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VerifyIdentityDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A registration reports the scene and position it came from. */
    @Test
    public void registrationRecordsWhereItCameFrom() throws Exception {
        Bundle scheme = new Bundle();
        scheme.putInt("sku", 4);
        scheme.putString("scene", "video");
        scheme.putString("position", "r_video_unlock");
        // The sku, scene and position travel together in a Bundle under the "scheme" extra.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("scheme", scheme)).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_phone)).setText("13900000017");
        activity.findViewById(R.id.login_tv_send_code).performClick();
        // The stub server records the code it answers for this number. await polls until one
        // exists, and that same code is then typed in.
        await(() -> server.server().lastSmsCode("13900000017") != null);
        ((EditText) activity.findViewById(R.id.login_et_code)).setText(server.server().lastSmsCode("13900000017"));
        ((EditText) activity.findViewById(R.id.login_et_password)).setText("secret1");
        activity.findViewById(R.id.login_btn_submit).performClick();
        SharedPreferences tongji = app.getSharedPreferences("xn_tongji", Context.MODE_PRIVATE);
        // Task by task, up to the registration's answer: the login broadcast it sends next reaches
        // the words module's receiver, which needs the Tinker internals (see the report).
        for (int i = 0; i < 600 && tongji.getInt("register_count", 0) == 0; i++) {
            Thread.sleep(25);
            // runOneTask runs a single main-looper task per round instead of idling the whole
            // queue, so the loop stops as soon as the registration's answer has been handled.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        // The count must be exactly 1, saved together with the sku, scene and position taken from
        // the scheme bundle.
        assertEquals(1, tongji.getInt("register_count", 0));
        assertEquals(4, tongji.getInt("reg_sku", 0));
        assertEquals("video", tongji.getString("reg_scene", null));
        assertEquals("r_video_unlock", tongji.getString("reg_position", null));
    }

    /** The "customise my plan?" prompt reports the choice and closes. */
    @Test
    public void recommendPromptReportsChoice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        RecommendDialog dialog = RecommendDialog.getInstance();
        dialog.setOnIsNeedCustom(new RecommendDialog.onIsNeedCustom() {
            @Override
            public void notCustom() {
                answers.add("no");
            }

            @Override
            public void needCustom() {
                answers.add("yes");
            }
        });
        dialog.show(host.getSupportFragmentManager(), "recommend");
        host.getSupportFragmentManager().executePendingTransactions();
        // Tapping OK must call needCustom and nothing else, then dismiss the dialog. Running the
        // pending transactions lets the removal finish before the tag lookup.
        dialog.getView().findViewById(R.id.tv_recommend_ok).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(Collections.singletonList("yes"), answers);
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("recommend") == null);
    }
}
