/*
 * Lets a CameraManager hand itself, plus an optional bitmap, to a child.
 */
package com.evdanix.cet.activity.hw_essay_correct.base

import android.graphics.Bitmap

public interface CameraChildCallback {
    fun onManagerAttached(cameraManager: CameraManager, bitmap: Bitmap?)

    fun onCameraClosed()
}
