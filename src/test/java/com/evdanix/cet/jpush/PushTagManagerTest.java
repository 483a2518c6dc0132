/*
 * Runs the push-tag update on a Robolectric application with sku 3 and reads back the tag string
 * it logs under setTags. With the default setting, both important-notice tags for sku 3 appear and
 * no per-user ranking tag. After the important-notice setting is switched off, no
 * important_notice_ tag appears.
 */
package com.evdanix.cet.jpush;

import android.app.Application;

import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The push tags a device subscribes to follow the sku and the important-notice setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTagManagerTest {

    @Before
    public void setUp() {
        // Sets both application holders and the current sku before each test; sku 3 is the number
        // inside the expected tag names.
        AppContext.application = RuntimeEnvironment.getApplication();
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(3);
    }

    private static String lastTags() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("setTags");
        // Takes the newest setTags log line, the tags of the latest update. If nothing was logged,
        // the index is -1 and get throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void importantNoticeTagsFollowTheSetting() {
        Application app = RuntimeEnvironment.getApplication();
        PushTagManager.updateTags(app);
        String tags = lastTags();
        // The trailing space marks the end of a tag, so important_notice_3 matches only on its
        // own, not as the start of important_notice_3_nonvip.
        assertTrue(tags, tags.contains("important_notice_3 "));
        assertTrue(tags, tags.contains("important_notice_3_nonvip "));
        // A logged-out device gets no per-user ranking tags.
        assertFalse(tags, tags.contains("english_1_rank_"));

        PreferenceUtils.setBooleanCommit(app, "importantnotify", false);
        PushTagManager.updateTags(app);
        assertFalse(lastTags().contains("important_notice_"));
    }
}
