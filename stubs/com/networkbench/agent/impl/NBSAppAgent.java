// Stand-in for Tingyun APM (com.networkbench NBSAppAgent): not served; records nothing, calls no network.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent();
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public NBSAppAgent enableLogging(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }

    public static void setLogging(int level) {
    }

    public static void leaveBreadcrumb(String breadcrumb) {
    }
}
