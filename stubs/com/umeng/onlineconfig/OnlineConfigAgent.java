// Stand-in for Umeng's online-parameter SDK (not served), where MobclickAgent.updateOnlineConfig moved:
// there is no config server, so updating fetches nothing and every parameter reads as its default.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
    }
}
