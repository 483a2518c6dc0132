/*
 * Checks the record-audio permission against the application context, so no activity is needed. It
 * never asks the user.
 */
package com.evdanix.duiba.duiabang_core.b

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.evdanix.duiba.base_core.global.config.ApplicationHelper

/** Whether the app may record audio. */
object RecordPermission {
    @JvmStatic
    fun isGranted(): Boolean = ContextCompat.checkSelfPermission(ApplicationHelper.mAppContext,
            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
