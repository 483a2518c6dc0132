// Stand-in for the Sobot customer-service SDK (not served): keeps no key, calls no network.
package com.sobot.chat;

import android.content.Context;

public class SobotApi {
    private SobotApi() {
    }

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }
}
