package com.evdanix.duiba.luntan.voiceplay.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import com.evdanix.duiba.luntan.R

/** The radio screen's share/close menu and its blurred background. */
object VoicePlayUtils {
    /** A menu of "share" and "stop and close"; each item runs its action. */
    @JvmStatic
    fun showShareDialog(activity: Activity, share: () -> Unit, close: () -> Unit) {
        AlertDialog.Builder(activity)
                .setItems(arrayOf(activity.getString(R.string.lt_voiceplay_share), activity.getString(R.string.lt_voiceplay_close))) { _, which ->
                    if (which == 0) share() else close()
                }
                .show()
    }

    /** A soft copy of the picture: shrunk eight times and drawn back at full size, smoothed. */
    @JvmStatic
    fun blur(context: Context, bitmap: Bitmap): Bitmap {
        val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 8), maxOf(1, bitmap.height / 8), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
