package com.evdanix.cet.activity.hw_essay_correct.base

import android.graphics.Bitmap

/**
 * Attaches a callback with an optional bitmap; release also backs returnToStart.
 */
public interface CameraManager {
    fun attach(listener: CameraChildCallback, bitmap: Bitmap?)

    fun release()
}
