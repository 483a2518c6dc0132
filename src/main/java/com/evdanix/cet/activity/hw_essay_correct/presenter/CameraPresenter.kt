/*
 * Coordinates the camera page as an ordered chain of child steps, with the view attaching each
 * step when it is reached. Setting demoMode fills the chain, replaceFirstFragment starts it, and
 * each child calls attach with its captured bitmap to move to the step after it. Every step passes
 * through prepareFragment, which hands it this manager and the shared bitmap and makes it current.
 * release tells the current step the camera closed, then either finishes the activity in demo mode
 * or goes back to the first step.
 */
package com.evdanix.cet.activity.hw_essay_correct.presenter

import android.app.Activity
import android.graphics.Bitmap
import com.evdanix.cet.activity.hw_essay_correct.contract.CameraContract
import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import com.evdanix.cet.activity.hw_essay_correct.base.CameraChildCallback
import com.evdanix.cet.activity.hw_essay_correct.base.CameraManager
import com.evdanix.cet.activity.hw_essay_correct.base.ICameraPageControl
import com.evdanix.cet.activity.hw_essay_correct.demo.DemoCameraListener
import com.evdanix.cet.activity.hw_essay_correct.view.CameraFragment
import com.evdanix.cet.activity.hw_essay_correct.view.CropFragment
import com.evdanix.cet.activity.hw_essay_correct.view.DemoScanningLoadingFragment
import com.evdanix.cet.activity.hw_essay_correct.view.ScanningLoadingFragment

class CameraPresenter(private val mView: CameraContract.CameraView2) : CameraManager {

    /**
     * Ordered steps of the page; attach finds a caller's position here and prepares the entry
     * after it.
     */
    private val fragments = ArrayList<CameraChildCallback>()
    private var currentFragment: CameraChildCallback? = null
    var lastOrientation: Int = ICameraPageControl.ORIENTATION.PORTRAIT
    /**
     * Replacing a held bitmap with a different instance, or with null, recycles the old one first;
     * assigning the same instance keeps it.
     */
    var bitmap: Bitmap? = null
        set(value) {
            if (field != null && field != value) {
                field?.recycle()
            }
            field = value
        }

    /**
     * Each assignment appends a full set of steps, so it has to be made before
     * replaceFirstFragment or release, which read index 0.
     */
    var demoMode: Boolean = false
        set(value) {
            field = value
            if (value) {
                fragments.addAll(listOf(DemoCameraListener(), DemoScanningLoadingFragment()))
            } else {
                fragments.addAll(listOf(CameraFragment(), CropFragment(), ScanningLoadingFragment()))
            }
        }

    fun replaceFirstFragment() {
        fragments[0] = prepareFragment(fragments[0])
    }

    override fun attach(listener: CameraChildCallback, bitmap: Bitmap?) {
        this.bitmap = bitmap

        // With [camera, crop, scanning], a call from crop gives index 2 and prepares scanning; a
        // call from scanning gives 3, which is not below 3, so nothing happens; an unlisted
        // listener gives -1 + 1 = 0.
        val index = fragments.indexOf(listener) + 1
        if (index < fragments.size) {
            fragments[index] = prepareFragment(fragments[index])
        }
    }

    override fun release() {
        currentFragment?.onCameraClosed()
        // In demo mode the page closes instead of starting over, so onCameraReady is not called.
        if (demoMode) {
            (mView as Activity).finish()
            return
        }

        mView.onCameraReady()

        currentFragment = prepareFragment(fragments[0])
    }

    private fun prepareFragment(fragment: CameraChildCallback): CameraChildCallback {
        // Only BaseCameraChildFragment instances go through the view, and the instance it returns
        // replaces the old one in the caller's slot; other callbacks are used as they are.
        val prepared = if (fragment is BaseCameraChildFragment) {
            mView.attachFragment(fragment)
        } else {
            fragment
        }
        prepared.onManagerAttached(this, bitmap)

        currentFragment = prepared

        return prepared
    }

    fun recycleBitmap() {
        bitmap?.recycle()
    }
}
