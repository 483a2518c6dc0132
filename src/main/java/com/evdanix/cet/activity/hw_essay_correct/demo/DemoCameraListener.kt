/*
 * Demo callback that, on being handed a manager, attaches itself again with the bundled ecc_demo
 * drawable as its bitmap and ignores the bitmap it received.
 */
package com.evdanix.cet.activity.hw_essay_correct.demo

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.base.CameraChildCallback
import com.evdanix.cet.activity.hw_essay_correct.base.CameraManager

public class DemoCameraListener : CameraChildCallback {
    override fun onManagerAttached(cameraManager: CameraManager, bitmap: Bitmap?) {
        cameraManager.attach(this, ImageUtils.getBitmap(R.drawable.ecc_demo))
    }

    override fun onCameraClosed() {
    }
}
