package com.evdanix.xntongji;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.signature.MD5;
import com.evdanix.unique_id.DuiaUniqueID;

/**
 * Stand-in for the maker's source-tracking (registration/start statistics) SDK: the tracking
 * server can't be had, so the parameters are only kept on the device (SharedPreferences
 * "xn_tongji"), where XnTongjiCall reads them.
 */
public class XnTongjiUtils {
    static final String FILE = "xn_tongji";

    static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void init(Context context, int appType, long skuId, String channel, boolean debug) {
        sp(context).edit().putInt("appType", appType).putLong("skuId", skuId)
                .putString("channel", channel).putBoolean("debug", debug).apply();
    }

    /** A serial number of this device and moment: MD5 of the installation id and the time given. */
    public static String getSerialNumber(Context context, String timestamp) {
        return MD5.GetMD5Code(DuiaUniqueID.Companion.getINSTANCE().getUniqueID() + "_" + timestamp);
    }

    /** Where a registration came from: sku, scene, position, serial number and the goods/chat details. */
    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String goodsId, String goodsType, String commodityId, int classId,
                                         String chatId, String optionIds) {
        sp(context).edit()
                .putInt("reg_sku", sku).putString("reg_scene", scene).putString("reg_position", position)
                .putString("reg_serial", serialNumber).putString("reg_goodsId", goodsId)
                .putString("reg_goodsType", goodsType).putString("reg_commodityId", commodityId)
                .putInt("reg_classId", classId).putString("reg_chatId", chatId).putString("reg_optionIds", optionIds)
                .apply();
    }
}
