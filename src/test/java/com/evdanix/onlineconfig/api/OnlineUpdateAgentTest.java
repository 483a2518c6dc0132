package com.evdanix.onlineconfig.api;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.evdanix.onlineconfig.util.VersionChecker;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start fetches the newest version (initLib: checkUpdate().start()); the settings screen
 * then asks createUpdateDialog whether this user is offered it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineUpdateAgentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static void cacheVersion(Context context, String version, int vipState) {
        context.getSharedPreferences("online_update", Context.MODE_PRIVATE).edit()
                .putString("appversion", "{\"version\":\"" + version + "\",\"vipState\":" + vipState + "}").commit();
    }

    @Test
    public void newerVersionIsFetchedAndOfferedByVipState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "6.4.9Beta";
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        JsonObject version = new JsonObject();
        version.addProperty("appType", AppEnvironment.INSTANCE.getChannelId());
        version.addProperty("platform", 1);
        version.addProperty("version", "6.5.0");
        JsonObject build = new JsonObject();
        build.addProperty("appType", AppEnvironment.INSTANCE.getChannelId());
        build.addProperty("platform", 1);
        build.addProperty("id", 7);
        build.addProperty("content", "内测@说明");
        server.server().list("internalBuilds").add(build);
        version.addProperty("vipState", 0);
        version.addProperty("downloadUrl", "http://a.app.evdanix.com/cet.apk");
        server.server().list("versions").add(version);

        OnlineUpdateAgent agent = OnlineUpdateAgent.Companion.checkUpdate();
        agent.start();
        for (int i = 0; i < 600 && agent.createUpdateDialog(app) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(agent.createUpdateDialog(app));
        // A Beta build reports itself once for the current internal build.
        for (int i = 0; i < 600 && server.server().list("internalUpdates").size() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, server.server().list("internalUpdates").get(0).getAsJsonObject().get("internalId").getAsInt());

        // 2 = VIP users only, and nobody is logged in; an older version is never offered.
        cacheVersion(app, "99.0.0", 2);
        assertNull(agent.createUpdateDialog(app));
        cacheVersion(app, "6.4.8", 0);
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
