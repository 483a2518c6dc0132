// Stand-in for the Sobot customer-service SDK (not served): keeps no key, calls no network.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    private SobotApi() {
    }

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }

    /** The chat service can't be had here: the request is only logged. */
    public static void startSobotChat(Context context, Information information) {
        Log.i("SobotApi", "customer-service chat is not available (stand-in)");
    }
}
