/*
 * Stores the given entrance string under one preference key, overwriting the previous value, and
 * reports a StatService event whose id embeds it.
 */
package com.evdanix.cet.stat;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.evdanix.cet.util.PreferenceUtils;

public class VipBuyEntranceStat {
    private static final String KEY_LAST_CET_VIP_BUY_ENTRANCE = "last_cet_vip_buy_entrance";

    public void recordVipBuyEntrance(Context context, String entrance){
        PreferenceUtils.setStringApply(context, KEY_LAST_CET_VIP_BUY_ENTRANCE, entrance);

        // The entrance is appended with no separator, so banner gives the event id
        // cet_vip_buying_entrancebanner, and a null entrance appends null.
        StatService.onEvent(context, "cet_vip_buying_entrance" + entrance, "");
    }
}
