package com.evdanix.onlineconfig.api;

import android.app.Application;

import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** O8: switches read after a fetch, under every name modules use; an unset switch reads empty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineConfigManagerTest {
    // Reads of a stale cache start a fetch; it goes to the server stand-in.
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void storedSwitchesAreReadAndDefaultsFillTheGaps() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        Map<String, String> params = new HashMap<>();
        params.put("isOpenOnekeyLogin", "true");
        params.put("ecc_service_providers", "microsoft");
        OnlineConfigManager.getInstance().save(app, params);

        assertEquals("true", OnlineConfigManager.getInstance().getConfigValue(app, "isOpenOnekeyLogin"));
        assertEquals("true", OnlineConfigAgent.getInstance().getConfigParams(app, "isOpenOnekeyLogin"));
        assertEquals("", OnlineConfig.getInstance().getValue(app, "jinhuaweb_url"));
        assertEquals("microsoft", OnlineConfigHelper.getConfigOrDefault(app, "ecc_service_providers", "tencent"));
        assertEquals("tencent", OnlineConfigHelper.getConfigOrDefault(null, "ecc_service_providers", "tencent"));

        OnlineConfigHelper.clear();
        assertEquals("tencent", OnlineConfigHelper.getConfigOrDefault(app, "ecc_service_providers", "tencent"));
    }
}
