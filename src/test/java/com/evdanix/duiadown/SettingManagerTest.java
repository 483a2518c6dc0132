/*
 * Checks that SettingManager stores the NET_AUTO and NET_ALLOW switches, and that only NET_ALLOW
 * also changes DownNetHelper's allow flag. Writing NET_AUTO false leaves the flag at true, while
 * writing NET_ALLOW false clears it.
 */
package com.evdanix.duiadown;

import android.app.Application;


import com.evdanix.tool_core.helper.DownNetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The offline-cache switches are stored, and "allow mobile data" also reaches the downloader at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingManagerTest {

    @Test
    public void netAllowIsStoredAndHandedToDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag starts at true so the NET_AUTO write can be shown not to touch it.
        DownNetHelper.setNetAllow(true);
        SettingManager.getInstance().putSetting(app, "NET_AUTO", false);
        // The read passes a default of true, so getting false proves the stored value was read.
        assertFalse(SettingManager.getInstance().getSetting(app, "NET_AUTO", true));
        assertTrue(DownNetHelper.isNetAllow());

        SettingManager.getInstance().putSetting(app, "NET_ALLOW", false);
        assertFalse(SettingManager.getInstance().getSetting(app, "NET_ALLOW", true));
        assertFalse(DownNetHelper.isNetAllow());
    }
}
