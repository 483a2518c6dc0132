package com.evdanix.cet.util;

import android.app.Application;
import android.content.Context;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.sobot.chat.SobotApi;

/**
 * Customer service of the app: binds the chat SDK to the user and opens the chat from the many
 * consult entries (splash, banners, class tab, forum, lives, videos). The entry's position is
 * passed to the agent as the remark.
 */
public class CustomerServiceHelper2 {

    /** Reception mode: the robot answers first, then a human. */
    public static final int RECEPTION_ROBOT_FIRST = 3;

    public void init(Application application) {
        updateUserInfo(application);
    }

    /** Binds the chat to the logged-in user (or to no one after logout). */
    public void updateUserInfo(Context context) {
        long userId = UserHelper.INSTANCE.getUSERID();
        SobotApi.initSobotSDK(context.getApplicationContext(), SobotChatHelper.appKey, userId > 0 ? String.valueOf(userId) : "");
    }

    public static void startCustomerService(Context context) {
        startCustomerService(context, "other", "r_other", "");
    }

    /** Opens the chat of a given service (skill group); an empty key opens the default one. */
    public static void startCustomerService(Context context, String serviceKey) {
        SobotChatHelper.startChat(context, serviceKey == null ? "" : serviceKey, serviceKey == null || serviceKey.isEmpty() ? 0 : 1,
                "", RECEPTION_ROBOT_FIRST, "");
    }

    /** Opens the default chat; the agent sees the page, the consult position and the serial number. */
    public static void startCustomerService(Context context, String page, String position, String serialNumber) {
        SobotChatHelper.startChat(context, "", 0, "", RECEPTION_ROBOT_FIRST,
                CommonUtils2.concat(page, "|", position, "|", serialNumber));
    }

    public static void startCustomerServiceWithSerial(Context context, String page, String position, String serialNumber) {
        startCustomerService(context, page, position, serialNumber);
    }
}
