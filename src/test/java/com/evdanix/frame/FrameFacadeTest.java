/*
 * Checks the frame facades under Robolectric. AppInfoFacade is fed stub app info built by app(),
 * and ApiUrls is expected to choose the test or production ketang host from the channel it
 * reports. Values written through SettingsFacade with the application context are then read back
 * by key and by key pair.
 */
package com.evdanix.frame;

import android.app.Application;

import com.evdanix.frame_impl.api.AppInfoApi;
import com.evdanix.tool_core.helper.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The frame facades under the names modules call, and the URLs built from them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameFacadeTest {

    /**
     * Builds an AppInfoApi in which only the environment and channel vary between calls; app type
     * 12, debug true, the device id and the version name stay fixed.
     */
    static AppInfoApi app(final int environment, final String channel) {
        return new AppInfoApi() {
            public int getAppType() { return 12; }
            public int getEnvironment() { return environment; }
            public String getChannel() { return channel; }
            public String getDeviceId() { return "device-1"; }
            public String getVersionName() { return "6.4.9"; }
            public boolean isDebug() { return true; }
        };
    }

    @Test
    public void appInfoNamesAgreeAndPickTheEnvironmentsHost() {
        // With environment 127474 and the non-blank channel huawei, the ketang URL is expected to
        // resolve to the test host.
        AppInfoFacade.setAppInfoApi(app(127474, "huawei"), true);
        assertEquals(AppInfoFacade.getEnvironment2(), AppInfoFacade.getEnvironment());
        assertEquals(12, AppInfoFacade.getAppType());
        assertTrue(AppInfoFacade.isDebug());
        assertEquals("http://ketang.api.test.evdanix.com/", ApiUrls.getKetangApiUrl());

        // A blank channel sends every build to the production host.
        AppInfoFacade.setAppInfoApi(app(127474, ""), true);
        assertEquals("https://ketang.api.evdanix.com/", ApiUrls.getKetangApiUrl());
    }

    @Test
    public void settingsAreKeptPerSkuAndRange() {
        Application context = RuntimeEnvironment.getApplication();
        assertTrue(SettingsFacade.isSettingEnabled(context));
        // The test expects the 3 given to setSettingLong to come back from both getSettingLong and
        // getSettingTimestamp, and the range's 42 to come back from getSettingCounter.
        SettingsFacade.setSettingLong(context, 3L);
        SettingsFacade.setSettingRange(context, 3L, 42L);
        SettingsFacade.setSettingValue(context, 3L, 1001L);
        SettingsFacade.setSettingEntry(context, 3L, 1001L, "qbank");
        assertEquals(3L, SettingsFacade.getSettingLong(context));
        assertEquals(3L, SettingsFacade.getSettingTimestamp(context));
        assertEquals(42L, SettingsFacade.getSettingCounter(context));
        assertEquals(1001L, SettingsFacade.getSettingLongByKey(context, 3L));
        assertEquals("qbank", SettingsFacade.getSettingEntry(context, 3L, 1001L));
        // An entry under the unwritten second key 1002 reads as null rather than falling back to
        // the entry stored for 1001.
        assertEquals(null, SettingsFacade.getSettingEntry(context, 3L, 1002L));
    }
}
