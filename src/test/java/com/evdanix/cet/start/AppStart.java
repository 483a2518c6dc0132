package com.evdanix.cet.start;

import android.app.Application;
import android.os.Looper;

import com.evdanix.privacyguide.PrivacyGuide;
import com.evdanix.tool_core.helper.PrivacyStatusHelper;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for tests that run on the real Application (the manifest's Tinker shell → MyApp):
 * does what a first-time user's "同意" in the privacy guide does, so that MyApp's modules
 * (CetSuportLibraryInit) start as in the program.
 */
public final class AppStart {
    private AppStart() {
    }

    public static Application agreed() {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco's SoLoader reads this; Robolectric leaves it null.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        PrivacyStatusHelper.setAgreed(true);
        PrivacyGuide.getInstance().privacyManager.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }
}
