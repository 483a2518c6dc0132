/*
 * Decides whether the forum's gift-giving feature is on by reading a boolean from the app's
 * manifest meta-data under the key lunTanNeadDianTaiGiftGiving. The value falls back to false when
 * that key is absent, and the whole meta-data bundle is logged on each check.
 */
package com.evdanix.duiba.luntan.giftgiving

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

class GiftGivingConfig {

    // Reads the gift-giving switch from the application's manifest meta-data.
    fun isGiftGivingEnabled(context: Context): Boolean {
        val appInfo: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val metaData: Bundle = appInfo.metaData
        val bldTreatmentEnable = metaData.getBoolean("lunTanNeadDianTaiGiftGiving", false)
        com.tencent.mars.xlog.Log.d("GiftGivingConfig", "metaDatas =  ${metaData.toString()}")
        return bldTreatmentEnable
    }
}
