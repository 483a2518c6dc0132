/*
 * Runs the guide end to end. Init keeps module setup back, checkPrivacy on an activity shows the
 * consent dialog inside a host fragment, and clicking its right button stores agreement. That
 * enables the privacy manager and runs the @InitMethod method exactly once.
 */
package com.evdanix.privacyguide;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.evdanix.privacyguide.annotation.InitMethod;
import com.evdanix.privacyguide.tools.PrivacyFragment;
import com.evdanix.tool_core.helper.PrivacyStateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.view.PrivacyGuideDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide holds module init back until "同意" in the consent dialog, then runs it once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PrivacyGuideFlowTest.App.class)
public class PrivacyGuideFlowTest {

    public static class App extends Application {
        int inits;

        @InitMethod
        public void startInit() {
            inits++;
        }
    }

    @Test
    public void agreeingEndsTheGuideAndInitializesModules() {
        App app = (App) RuntimeEnvironment.getApplication();
        Utils.init(app);
        PrivacyGuide.getInstance().init(app);
        // Right after init nothing has been agreed yet, so the manager is off and startInit has
        // not run.
        assertFalse(PrivacyGuide.getInstance().privacyManager.isEnabled());
        assertEquals(0, app.inits);

        // The pass key white-lists this screen while the guide is pending.
        Intent intent = new Intent(app, FragmentActivity.class).putExtra("PrivacyGuide_PASS_KEY", "PrivacyGuide_PASS_KEY");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        PrivacyGuide.getInstance().checkPrivacy(activity);
        // Idling runs the posted fragment transactions, so the host fragment and its dialog exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The host is tagged with PrivacyFragment's simple name, and the dialog in its child
        // manager with PrivacyGuideDialog's full class name.
        Fragment host = activity.getSupportFragmentManager().findFragmentByTag(PrivacyFragment.class.getSimpleName());
        PrivacyGuideDialog dialog = (PrivacyGuideDialog) host.getChildFragmentManager().findFragmentByTag(PrivacyGuideDialog.class.getName());
        dialog.getView().findViewById(R.id.tv_guide_right).performClick();
        // Lets main-thread work delayed by up to 2 s run, so agreement and module init finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(PrivacyStateHelper.isAgreed());
        assertTrue(PrivacyGuide.getInstance().privacyManager.isEnabled());
        assertEquals(1, app.inits);
    }
}
