package com.evdanix.cet.activity.welcome;

import android.app.Dialog;
import android.os.Looper;

import com.evdanix.cet.R;
import com.evdanix.cet.start.MainScreen;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy terms on a first launch of its own (the guide's state lasts the process). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTermsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** On the first launch the terms dialog holds the app's modules back until "同意"; then the app goes on (first install: the ability-test intro over main). */
    @Test
    public void agreeingToTheTermsStartsTheApp() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(server.server().requests().contains("GET onlineconfig/params"));

        // The host as AppStart.agreed() prepares it (Fresco's library folder, no vendor id service).
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        com.evdanix.cet.start.AppStart.noVendorIdService(app);
        dialog.findViewById(R.id.tv_guide_right).performClick();
        assertTrue(MainScreen.await(() -> server.server().requests().contains("GET onlineconfig/params")));
        assertEquals("com.evdanix.cet.activity.ability_evaluation.view.AEWelcomeActivity", MainScreen.awaitStarted());
    }

}
