/*
 * Supplies the shared behaviour of child fragments on a camera page: it tracks an orientation
 * code, keeps a CameraManager handed over through the CameraChildCallback interface, and routes
 * back presses. Orientation reaches it in two ways. On start, it reads the code from the host
 * activity when that activity implements ICameraPageControl. After that, it receives
 * OrientationChangeEvent posts on the main thread for as long as it stays registered on the
 * EventBus between onStart and onStop. Subclasses only react through applyOrientation, which runs
 * only when the code actually changes.
 */
package com.evdanix.cet.activity.hw_essay_correct.base

import android.graphics.Bitmap
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.evdanix.cet.activity.hw_essay_correct.support.BackPressInterceptor
import com.evdanix.cet.activity.hw_essay_correct.support.FragmentBackHandler
import com.evdanix.cet.fragment.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

public abstract class BaseCameraChildFragment : BaseFragment, CameraChildCallback,
        BackPressInterceptor {
    /**
     * Stays null until onManagerAttached runs, so attachChild and returnToStart do nothing before
     * then.
     */
    private var cameraManager: CameraManager? = null
    /**
     * Holds the last code passed to applyOrientation and is used to skip repeated calls with the
     * same value.
     */
    private var orientation: Int = 0

    constructor() {
        this.orientation = ICameraPageControl.ORIENTATION.REVERSE_PORTRAIT
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // Re-syncs after the fragment was stopped, because events posted while it was unregistered
        // were missed.
        if (currentOrientation != this.orientation)
            // The let call stores the new code in the field first and then passes it on, so the
            // field already matches when the subclass runs.
            applyOrientation(
                    currentOrientation.let({ this.orientation = it; this.orientation }))
    }

    override fun onStop() {
        super.onStop()
        // Keeps register and unregister paired with the start/stop cycle, since EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onManagerAttached(cameraManager: CameraManager, bitmap: Bitmap?) {
        this.cameraManager = cameraManager
    }

    fun attachChild(listener: CameraChildCallback, bitmap: Bitmap?) {
        this.cameraManager?.attach(listener, bitmap)
    }

    fun returnToStart() {
        this.cameraManager?.release()
    }

    abstract fun applyOrientation(orientation: Int)

    open fun isFullScreen(): Boolean = false

    val currentOrientation: Int
        get() {
            val activity = activity
            return if (activity is ICameraPageControl)
                activity.getCurrentOrientation()
            else
                ICameraPageControl.ORIENTATION.REVERSE_PORTRAIT
        }

    val capturedBitmap: Bitmap?
        get()
        {
            val activity = activity
            return if (activity is ICameraPageControl) activity.getCapturedBitmap() else null
        }

    fun setOrientation(orientation: Int) {
        val activity = activity
        if (activity is ICameraPageControl)
            activity.setOrientation(orientation)
    }

    fun getLastOrientation(): Int {
        val activity = activity
        return if (activity is ICameraPageControl)
            activity.getLastOrientation()
        else
            ICameraPageControl.ORIENTATION.REVERSE_PORTRAIT
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrientationChangedEvent(event: ICameraPageControl.OrientationChangeEvent) {
        if (orientation != event.orientation)
            applyOrientation(
                    event.orientation.let({ orientation = it; orientation }))
    }

    open fun getViewPager(): ViewPager? {
        return null
    }

    override fun onBackPressed(): Boolean {
        // Full-screen mode consumes the back press outright; otherwise it is delegated to the
        // pager if one exists, or else to child fragments.
        return if (isFullScreen())
            true
        else if (getViewPager() == null)
            FragmentBackHandler.dispatchBackToChild(this)
        else
            FragmentBackHandler.dispatchBackFromPager(getViewPager())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onCameraClosed() {
    }
}
