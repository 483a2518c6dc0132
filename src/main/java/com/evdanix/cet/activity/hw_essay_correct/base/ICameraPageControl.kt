/*
 * Defines the host-activity contract for camera pages, with orientation codes 1 to 4 in the
 * ORIENTATION companion and an event class that carries a code to EventBus subscribers.
 */
package com.evdanix.cet.activity.hw_essay_correct.base

import android.graphics.Bitmap

public interface ICameraPageControl {

    companion object ORIENTATION {
        val PORTRAIT = 1
        val LANDSCAPE = 2
        val REVERSE_PORTRAIT = 3
        val REVERSE_LANDSCAPE = 4
    }


    fun getCurrentOrientation(): Int

    fun setOrientation(orientation: Int)

    fun getPreview(bitmap: Bitmap): Bitmap?

    fun getLastOrientation(): Int

    fun getCapturedBitmap(): Bitmap?

    class OrientationChangeEvent(val orientation: Int) {}
}
