package com.evdanix.cet.util;

import com.evdanix.cet.common.user.SkuManager;

/**
 * The subjects (SKUs) whose classes the class lists show: the SKU in use, and the other CET level as
 * its backup.
 */
public final class SubjectIdHelper {

    private SubjectIdHelper() {
    }

    public static int getSkuId() {
        return SkuManager.getInstance().getCurrentSkuId(true);
    }

    /** CET-6 for a CET-4 user and the other way round. */
    public static int getBackupSubjectId() {
        return getSkuId() == SkuManager.SKU_CET6 ? SkuManager.SKU_CET4 : SkuManager.SKU_CET6;
    }
}
