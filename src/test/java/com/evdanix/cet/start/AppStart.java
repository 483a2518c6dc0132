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
        noVendorIdService(app);
        PrivacyStatusHelper.setAgreed(true);
        PrivacyGuide.getInstance().privacyManager.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /**
     * The host device is no Huawei one: binding the vendor's OAID service (as Baidu's statistics SDK
     * tries) fails as on such a device, where Robolectric would otherwise connect it with a null binder.
     */
    public static void noVendorIdService(Application app) {
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    }
}
