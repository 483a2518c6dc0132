/*
 * Checks two login pieces under Robolectric. Tapping the register-to-unlock dialog's button starts
 * either the register screen or the login screen, depending on the jump type, and passes on the
 * caller's bundle. A user stored through LoginUserInfoHelper can be read back by any app through
 * LoginContentProvider. setUp gives AppContextHolder the test application before each test.
 */
package duia.duiaapp.login;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.RegisterUnlockDialog;
import duia.duiaapp.login.ui.userlogin.login.db.LoginContract;
import duia.duiaapp.login.ui.userlogin.login.provider.LoginContentProvider;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The register-to-unlock prompt and the shared login provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPiecesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
    }

    /**
     * Shows the dialog on a new host activity with the given jump type and a scene/position
     * bundle, then clicks its start-register button. Returns the intent the host was asked to
     * start, or null if nothing was started.
     */
    private Intent tapUnlock(int type) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("scene", "video");
        bundle.putString("position", "r_video");
        RegisterUnlockDialog.getInstance().setJumpType(type, bundle).show(host.getSupportFragmentManager(), "unlock");
        // show() only schedules the fragment transaction. Running it now is what makes
        // findFragmentByTag and getView return non-null on the next lines.
        host.getSupportFragmentManager().executePendingTransactions();
        RegisterUnlockDialog dialog = (RegisterUnlockDialog) host.getSupportFragmentManager().findFragmentByTag("unlock");
        dialog.getView().findViewById(R.id.tv_start_register).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void unlockPromptOpensRegisterOrLoginWithItsBundle() {
        // Type 1 leads to the register screen, and the bundle arrives nested under the "scheme"
        // extra rather than as loose extras. Each call builds its own host, so the second intent
        // cannot be confused with the first.
        Intent register = tapUnlock(1);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("video", register.getBundleExtra("scheme").getString("scene"));
        Intent login = tapUnlock(101);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void providerSharesTheLoggedInUser() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        // The user is written through the helper before the provider is set up and queried. Only
        // id and mobile are set, which are the two columns the query reads.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        Robolectric.setupContentProvider(LoginContentProvider.class, LoginContract.AUTHORITY);

        // The usersLogin path selects the user rows. The projection order makes column 0 the
        // userId and column 1 the mobile.
        Uri uri = Uri.parse("content://" + LoginContract.AUTHORITY + "/usersLogin");
        try (Cursor c = app.getContentResolver().query(uri, new String[]{"userId", "mobile"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1001, c.getInt(0));
            assertEquals("13800000001", c.getString(1));
        }
        // Clears the stored user so that later tests start logged out.
        LoginUserInfoHelper.getInstance().resetUserInfo();
    }
}
