package com.evdanix.cet6.util;

import android.app.Activity;

import com.evdanix.cet.util.CustomerServiceHelper2;

/** The customer-service chat of the old CET home page, on the app's customer service. */
public class XiaonengUtil {

    private XiaonengUtil() {
    }

    public static void openChat(Activity activity, boolean fromHome, int goodsId, String goodsName, String goodsUrl) {
        CustomerServiceHelper2.startCustomerService(activity);
    }
}
