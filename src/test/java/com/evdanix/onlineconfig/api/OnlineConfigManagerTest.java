/*
 * Fetches the switches from the stub config server and waits for the callback's map. It then reads
 * the same store through four entry points: one value the server returned and defaults for keys it
 * did not.
 */
package com.evdanix.onlineconfig.api;

import android.app.Application;
import android.os.Looper;

import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The switches are fetched from the config server, kept, and read under every name modules use. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigManagerTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void fetchedSwitchesAreReadWithDefaultsForTheRest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        final AtomicReference<Map<String, String>> received = new AtomicReference<>();
        OnlineConfigManager.getInstance().fetchConfig(app, received::set);
        // Polls up to 600 times 50 ms, that is 30 s. Idling the main looper lets callbacks posted
        // to the main thread run, so the callback can arrive.
        for (int i = 0; i < 600 && received.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(received.get());
        assertEquals("1", received.get().get("zhibo_cc_or_zhanshi"));

        // Apart from zhibo_cc_or_zhanshi, the keys are expected to come back as defaults: "false"
        // here, an empty string from getValue, and the caller's own fallback from
        // getConfigOrDefault.
        assertEquals("false", OnlineConfigManager.getInstance().getConfigValue(app, "isOpenOnekeyLogin"));
        assertEquals("1", OnlineConfigAgent.getInstance().getConfigParams(app, "zhibo_cc_or_zhanshi"));
        assertEquals("", OnlineConfig.getInstance().getValue(app, "jinhuaweb_contenter"));
        assertEquals("tencent", OnlineConfigHelper.getConfigOrDefault(app, "ecc_service_providers", "tencent"));
    }
}
