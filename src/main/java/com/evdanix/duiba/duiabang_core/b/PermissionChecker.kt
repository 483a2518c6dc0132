/*
 * Helpers for runtime permission checks: the device API level, and whether an activity holds every
 * listed permission. An empty list counts as granted.
 */
package com.evdanix.duiba.duiabang_core.b

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** Runtime permission checks. */
object PermissionChecker {
    @JvmStatic
    fun sdkVersion(): Int = Build.VERSION.SDK_INT

    /** True when every permission is granted. */
    @JvmStatic
    fun hasPermissions(activity: Activity, permissions: Array<String>): Boolean =
            permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
}
