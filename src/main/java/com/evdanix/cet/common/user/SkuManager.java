package com.evdanix.cet.common.user;

import android.content.Context;

import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;

/**
 * The course SKUs of the app (CET-4: sku 4, CET-6: sku 202) and the values tied to each.
 * The flag of each getter: {@code true} reads the SKU in use now (it may have been switched by a
 * push, a reminder or the user), {@code false} the app's own SKU.
 */
public final class SkuManager {

    public static final int SKU_CET4 = 4;
    public static final int SKU_CET6 = 202;
    /** Preference key of the SKU in use. */
    public static final String KEY_CURRENT_SKU = "cet_current_sku";

    private static final SkuManager INSTANCE = new SkuManager();

    private SkuManager() {
    }

    public static SkuManager getInstance() {
        return INSTANCE;
    }

    private int sku(boolean current) {
        if (!current) {
            return SkuConfigHelper.APP_SKU_ID;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return SkuConfigHelper.APP_SKU_ID;
        }
        return PreferenceUtils.getInt(context, KEY_CURRENT_SKU, SkuConfigHelper.APP_SKU_ID);
    }

    public void setCurrentSkuId(Context context, int skuId) {
        PreferenceUtils.setInt(context, KEY_CURRENT_SKU, skuId);
    }

    public Integer getSkuId(boolean current) {
        return sku(current);
    }

    public int getCurrentSkuId(boolean current) {
        return sku(current);
    }

    public int getCurrentSkuId() {
        return sku(true);
    }

    public int getCurrentSku(boolean current) {
        return sku(current);
    }

    public int getSku(boolean current) {
        return sku(current);
    }

    public int getSkuCode(boolean current) {
        return sku(current);
    }

    /** The exam level: 4 or 6. */
    public int getCount(boolean current) {
        return sku(current) == SKU_CET6 ? 6 : 4;
    }

    public String getSkuSuffix(boolean current) {
        return "cet" + getCount(current);
    }

    public String getSkuName(boolean current) {
        return getCount(current) == 6 ? "六级" : "四级";
    }

    /** Source type of the speaking lists: 1 CET-4, 2 CET-6. */
    public int getSourceType(boolean current) {
        return getCount(current) == 6 ? 2 : 1;
    }

    /** The SKU the user's word states are kept under (their skuid), which the smart review reads. */
    public int getMissionId(boolean current) {
        return sku(current);
    }
}
