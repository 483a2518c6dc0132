/*
 * Stateless singleton: getValue forwards the context and key unchanged to
 * OnlineConfigManager.getConfigParams. An unset key yields whatever that returns, with no default
 * applied, unlike OnlineConfigHelper.
 */
package com.evdanix.onlineconfig.api;

import android.content.Context;

/** OnlineConfigManager under the name the cet6 screens use. */
public class OnlineConfig {
    private static final OnlineConfig INSTANCE = new OnlineConfig();

    public static OnlineConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(Context context, String key) {
        return OnlineConfigManager.getInstance().getConfigParams(context, key);
    }
}
