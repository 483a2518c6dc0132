/*
 * Three tests. The first seeds the stub server with a newer version and an internal build, starts
 * the agent, and waits for createUpdateDialog to offer it; it then overwrites the cached version
 * to show when no offer is made. The second drives the update dialog's button through
 * DownLoadService to the installer Intent, and reads the file behind its content Uri. The third
 * checks how VersionChecker orders version strings.
 */
package com.evdanix.onlineconfig.api;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.start.Finger;
import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.service.DownLoadService;
import com.evdanix.onlineconfig.util.VersionChecker;
import com.evdanix.onlineconfig.view.UpdateDialog;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;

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

    /**
     * Writes the cached version JSON straight into the "online_update" preferences under
     * "appversion", where createUpdateDialog is seen to read it. commit() writes synchronously, so
     * the next createUpdateDialog call sees the new value.
     */
    private static void cacheVersion(Context context, String version, int vipState) {
        context.getSharedPreferences("online_update", Context.MODE_PRIVATE).edit()
                .putString("appversion", "{\"version\":\"" + version + "\",\"vipState\":" + vipState + "}").commit();
    }

    @Test
    public void newerVersionIsFetchedAndOfferedByVipState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed versionName 6.4.9Beta is older than the served 6.5.0, and its Beta suffix
        // is what makes the agent report the internal build.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "6.4.9Beta";
        Utils.init(app);
        AppContextHolder.getInstance().init(app);
        JsonObject version = new JsonObject();
        // Both stub records carry this app's channel id and platform 1, so they are the rows the
        // agent's queries find.
        version.addProperty("appType", AppEnvironment.INSTANCE.getChannelId());
        version.addProperty("platform", 1);
        version.addProperty("version", "6.5.0");
        JsonObject build = new JsonObject();
        build.addProperty("appType", AppEnvironment.INSTANCE.getChannelId());
        build.addProperty("platform", 1);
        build.addProperty("id", 7);
        build.addProperty("content", "内测@说明");
        server.server().list("internalBuilds").add(build);
        // vipState 0 offers the version to every user. Compare 2 below, which is for VIP users
        // only.
        version.addProperty("vipState", 0);
        version.addProperty("downloadUrl", "http://a.app.evdanix.com/cet.apk");
        server.server().list("versions").add(version);

        OnlineUpdateAgent agent = OnlineUpdateAgent.Companion.checkUpdate();
        agent.start();
        // Polls up to 30 s until the fetched version yields a dialog, idling the main looper so
        // results posted to it are applied.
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
        // The id 7 of the seeded internal build is expected back as internalId in the reported
        // update.
        assertEquals(7, server.server().list("internalUpdates").get(0).getAsJsonObject().get("internalId").getAsInt());

        // 2 = VIP users only, and nobody is logged in; an older version is never offered.
        cacheVersion(app, "99.0.0", 2);
        // 99.0.0 is newer but needs a VIP login, and 6.4.8 is older than 6.4.9Beta, so neither
        // case gets a dialog.
        assertNull(agent.createUpdateDialog(app));
        cacheVersion(app, "6.4.8", 0);
        assertNull(agent.createUpdateDialog(app));
    }

    @Test // 立即更新 downloads the APK; the installer, another app, gets a content Uri it may read
    public void updateOpensTheInstallerOnTheDownloadedApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // As on a device, the app's external files lie under the external storage (Robolectric keeps the two apart).
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-files"));
        byte[] apk = "PK new version".getBytes(StandardCharsets.UTF_8);
        // The stub answers any request for cet.apk with these bytes; their length is compared with
        // the provider's SIZE column at the end.
        server.replace("cet.apk", r -> apk);
        // server.url maps the public address onto the stub, so the download reaches the replaced
        // response.
        VersionBean version = new Gson().fromJson("{\"version\":\"6.5.0\",\"vipState\":0,\"downloadUrl\":\""
                + server.url("http://a.app.evdanix.com/cet.apk") + "\"}", VersionBean.class);
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new UpdateDialog(settings, version);
        dialog.show();
        // Each getNextStartedActivity call removes one recorded Intent, so this empty loop drains
        // them until null.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened before the dialog
        }
        Finger.tap(dialog.findViewById(R.id.online_update_ok));
        // The tap only records a started service. Robolectric does not run services by itself, so
        // the test builds DownLoadService from that Intent and delivers onStartCommand by hand.
        Robolectric.buildService(DownLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent installer = null;
        // Waits up to 30 s for the download to finish and the installer Intent to be recorded.
        for (int i = 0; i < 600 && (installer = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The Uri is passed as the failure message, so a file or other scheme shows in the report.
        assertEquals(installer.getData().toString(), "content", installer.getData().getScheme());
        // The installer asks the app's provider for the file behind the Uri: the downloaded APK.
        try (Cursor file = app.getContentResolver().query(installer.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            // The provider is expected to expose the file as update.apk, with exactly the served
            // byte count.
            assertEquals("update.apk", file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length, file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        assertTrue(VersionChecker.check("4.10.0", "4.9.2"));
        assertTrue(VersionChecker.check("6.5", "6.4.9.2"));
        assertFalse(VersionChecker.check("6.4.9", "6.4.9Beta"));
        assertFalse(VersionChecker.check("", "1.0"));
    }
}
