package com.evdanix.onlineconfig.api;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.evdanix.onlineconfig.util.VersionChecker;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** O6: the settings screen's question "is there an update for this user?", from the cached version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineUpdateAgentTest {

    private static void cacheVersion(Context context, String version, int vipState) {
        context.getSharedPreferences("online_update", Context.MODE_PRIVATE).edit()
                .putString("appversion", "{\"version\":\"" + version + "\",\"vipState\":" + vipState
                        + ",\"downloadUrl\":\"http://a.example/app.apk\"}").commit();
    }

    @Test
    public void newerVersionIsOfferedByVipStateOnly() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).versionName = "6.4.9";
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        OnlineUpdateAgent agent = OnlineUpdateAgent.Companion.checkUpdate();

        cacheVersion(app, "99.0.0", 0);
        assertNotNull(agent.createUpdateDialog(app));
        cacheVersion(app, "99.0.0", 1);
        assertNotNull(agent.createUpdateDialog(app));
        // 2 = VIP users only, and nobody is logged in.
        cacheVersion(app, "99.0.0", 2);
        assertNull(agent.createUpdateDialog(app));
        cacheVersion(app, "0.0.1", 0);
        assertNull(agent.createUpdateDialog(app));
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        assertTrue(VersionChecker.check("4.10.0", "4.9.2"));
        assertTrue(VersionChecker.check("6.5", "6.4.9.2"));
        assertFalse(VersionChecker.check("6.4.9", "6.4.9Beta"));
        assertFalse(VersionChecker.check("", "1.0"));
    }
}
