package com.evdanix.cet.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

/**
 * The course-advisor QQ group: its web page (from the online config) and the QQ app's group card.
 */
public final class QqUtils {

    /** Online-config key of the QQ group page. */
    public static final String KEY_QQ_GROUP_URL = "qq_group_url";

    private QqUtils() {
    }

    public static String getQqGroupUrl(Context context) {
        return OnlineConfigManager.getInstance().getConfigValue(context, KEY_QQ_GROUP_URL);
    }

    /** Opens the group's card in the QQ app; false when no app can show it. */
    public static boolean openQqGroupCard(Context context, int groupNumber) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin=" + groupNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
