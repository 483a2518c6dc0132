package com.evdanix.duiba.luntan.format

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.provider.Settings

/** Device facts the forum sends or checks. */
object DeviceHelper {
    /** The device's id as the forum's topic pages expect it ("sig"): Android id, "" when unknown. */
    @JvmStatic
    fun getDeviceId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** True when the soft keyboard covers more than a quarter of the window. */
    @JvmStatic
    fun isKeyboardShowing(activity: Activity): Boolean {
        val root = activity.window.decorView
        val rect = Rect()
        root.getWindowVisibleDisplayFrame(rect)
        val height = root.height
        return height > 0 && height - rect.bottom > height / 4
    }
}
