/*
 * Stateless singleton reachable through two accessors that return the same instance.
 * getConfigParams and getValue both forward unchanged to OnlineConfigManager.getConfigParams, so
 * they give identical results for the same context and key.
 */
package com.evdanix.onlineconfig.api;

import android.content.Context;

/** OnlineConfigManager under the name older modules use. */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public static OnlineConfigAgent getIns() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return OnlineConfigManager.getInstance().getConfigParams(context, key);
    }

    public String getValue(Context context, String key) {
        return OnlineConfigManager.getInstance().getConfigParams(context, key);
    }
}
