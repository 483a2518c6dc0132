// Stand-in for MobSDK (ShareSDK's core; not served): keeps no key and calls no network.
package com.mob;

import android.content.Context;

public class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}
