package com.evdanix.cet.util;

import com.evdanix.cet.common.user.SkuManager;

/**
 * The SKU this build is made for (CET-4, sku 4) and the SKU values derived from the current one.
 */
public final class SkuConfigHelper {

    /** The app's own SKU: 大学英语四级. */
    public static final int APP_SKU_ID = 4;
    /** The SKU group (app type family) of the English apps. */
    public static final int SKU_TYPE = 1;

    private SkuConfigHelper() {
    }

    /** {@code current}: the SKU in use now, else the one this build is made for. */
    public static int getSkuId(boolean current) {
        return current ? SkuManager.getInstance().getCurrentSkuId(true) : APP_SKU_ID;
    }

    public static int getCurrentSkuId() {
        return SkuManager.getInstance().getCurrentSkuId(true);
    }

    public static int getSkuType() {
        return SKU_TYPE;
    }

    /** Subject id of the question bank and VIP services: the current SKU. */
    public static int getCurrentSubjectId() {
        return getCurrentSkuId();
    }

    /** Registration source reported to the login module. */
    public static int getSkuResId() {
        return APP_SKU_ID;
    }

    /** "cet4" or "cet6": names the word database. */
    public static String getSkuEnglishName() {
        return SkuManager.getInstance().getSkuSuffix(true);
    }

    /** Folder of the SKU on the resource server, ending with "/". */
    public static String getSkuDirName() {
        return getSkuEnglishName() + "/";
    }
}
