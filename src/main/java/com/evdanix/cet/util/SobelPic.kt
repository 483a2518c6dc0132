package com.evdanix.cet.util

import android.graphics.Bitmap
import android.graphics.Color

/**
 * The picture CetScanningView sweeps over when no edge preview of the photo was built (below
 * API 21): a plain white bitmap of the photo's size, so the sweep band shows over all of it.
 */
class SobelPic private constructor() {
    companion object {
        private val instance = SobelPic()

        fun getInstance(): SobelPic = instance
    }

    fun createSobelBitmap(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(1, width), maxOf(1, height), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        return bitmap
    }
}
