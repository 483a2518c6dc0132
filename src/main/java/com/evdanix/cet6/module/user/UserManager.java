package com.evdanix.cet6.module.user;

import com.evdanix.duiba.base_core.global.config.SkuHelper;

/** The user's study type for the old CET home page: the current SKU (CET-4 or CET-6). */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public int getTypeCode() {
        return SkuHelper.INSTANCE.getSKU_ID_CURRENT();
    }
}
