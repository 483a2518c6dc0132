/*
 * Shows the captured bitmap in a uCrop view with a white freestyle crop frame, and lets the user
 * rotate it, close the page or crop it. onActivityCreated sets the overlayView and cropImageView
 * fields, which the other methods then use. Rotating resets the crop view, so setupCropView runs
 * again before the rotated bitmap is loaded. A successful crop passes the cropped bitmap to
 * attachChild, and applyOrientation animates the crop button to match the device orientation.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.BarUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import com.evdanix.cet.activity.hw_essay_correct.base.ICameraPageControl
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.yalantis.ucrop.callback.BitmapCropCallbackLiangChi
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.UCropView
import kotlin.math.abs

class CropFragment : BaseCameraChildFragment() {
    private var overlayView: OverlayView? = null
    private var rotationAnimator: ValueAnimator? = null
    private var cropImageView: GestureCropImageView? = null


    override fun initData() = Unit


    /**
     * Maps the orientation to an angle for the crop button and animates to it from the icon's
     * current rotation, so a new call during a running animation continues from where the icon is.
     */
    override fun applyOrientation(newOrientation: Int) {
        val targetRotation = when (newOrientation) {
            ICameraPageControl.ORIENTATION.LANDSCAPE -> -90
            ICameraPageControl.ORIENTATION.REVERSE_LANDSCAPE -> 90
            ICameraPageControl.ORIENTATION.REVERSE_PORTRAIT -> 180
            ICameraPageControl.ORIENTATION.PORTRAIT -> 0
            else -> 0
        }.toFloat()
        // Cancels the previous animator so two animators don't write the same rotation property.
        rotationAnimator?.cancel()
        val lastRotation = view?.findViewById<ImageView>(R.id.iv_crop)?.rotation ?: 0f
        rotationAnimator = ValueAnimator.ofFloat(lastRotation, targetRotation).apply {
            interpolator = AccelerateDecelerateInterpolator()
            // Allows 3 ms per degree: 0 to -90 takes 270 ms, and 90 to -90 takes 540 ms.
            duration = (abs(targetRotation - lastRotation) * 3).toLong()
            addUpdateListener {
                view?.findViewById<ImageView>(R.id.iv_crop)?.rotation =
                    it.animatedValue as Float
            }
        }
        rotationAnimator?.start()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.cet_fragment_img_crop, container, false)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()

        val parentLayout = requireView().findViewById<FrameLayout>(R.id.u_crop_view_parent_layout)
        val layoutParams = parentLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the crop area below the status bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()

        val uCropView = requireView().findViewById<UCropView>(R.id.u_crop_view)
        overlayView = uCropView.overlayView
        // Must run after the view exists, because setupCropView finds the crop view through view.
        setupCropView()
        overlayView?.setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE)
        overlayView?.setCropFrameColor(Color.WHITE)
        overlayView?.setCropGridColor(Color.WHITE)

        cropImageView?.setImageBitmap(capturedBitmap)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Limits the crop result to the screen size and turns off rotate, scale and double-tap
     * gestures, so only the crop frame can be changed.
     */
    private fun setupCropView() {
        cropImageView = view?.findViewById<UCropView>(R.id.u_crop_view)?.cropImageView
        cropImageView?.setMaxResultImageSizeX(ScreenUtils2.getScreenWidth(context))
        cropImageView?.setMaxResultImageSizeY(ScreenUtils2.getScreenHeight(context))
        cropImageView?.isRotateEnabled = false
        cropImageView?.isScaleEnabled = false
        cropImageView?.setIsDoubleClickScaleEnabled(false)

    }


    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(R.id.iv_rotation).setOnClickListener {
            rotateBitmap()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            returnToStart()
        }
        requireView().findViewById<ImageView>(R.id.iv_crop).setOnClickListener {
            cropImage()
        }
    }


    /**
     * Rotates the shown bitmap 90 degrees counter-clockwise about its centre, reloads it into a
     * freshly reset crop view, then moves the page orientation one step along the cycle.
     */
    private fun rotateBitmap() {
        val bitmap = cropImageView?.viewBitmap ?: return
        // The reset clears the image view's state, so the field is read again and configured by
        // setupCropView.
        view?.findViewById<UCropView>(R.id.u_crop_view)!!.resetCropImageView()
        setupCropView()
        // The old height over width is the new width over height: a 3000x4000 bitmap gives a ratio
        // of 1.333, which fits the rotated 4000x3000 image.
        overlayView?.setTargetAspectRatio(bitmap.height / bitmap.width.toFloat())
        val rotatedBitmap = ImageUtils.rotate(
            bitmap, -90, bitmap.width / 2f, bitmap.height / 2f, true
        )
        cropImageView?.setImageBitmap(rotatedBitmap)
        // Advance to the next orientation in the cycle, wrapping around at the end
        val orientations = intArrayOf(
            ICameraPageControl.ORIENTATION.PORTRAIT,
            ICameraPageControl.ORIENTATION.LANDSCAPE,
            ICameraPageControl.ORIENTATION.REVERSE_PORTRAIT,
            ICameraPageControl.ORIENTATION.REVERSE_LANDSCAPE,
        )
        // If the last orientation is not in the array, indexOf gives -1, so the next index is 0
        // (PORTRAIT). REVERSE_LANDSCAPE at index 3 wraps to 0.
        val indexOfCurrentOrientation = orientations.indexOf(getLastOrientation())
        val indexOfNextOrientation = indexOfCurrentOrientation + 1
        val realIndexOfNextOrientation =
            if (indexOfNextOrientation >= orientations.size) 0 else indexOfNextOrientation
        setOrientation(orientations[realIndexOfNextOrientation])
    }


    private fun cropImage() {
        // Shows progress and makes the blocking view clickable to take touches while the crop
        // runs.
        requireView().findViewById<ProgressBar>(R.id.pb_crop).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.blocking_view).isClickable = true
        cropImageView?.crop(90, object : BitmapCropCallbackLiangChi {
            override fun onBitmapCropped(
                croppedBitmap: Bitmap,
                offsetX: Int,
                offsetY: Int,
                imageWidth: Int,
                imageHeight: Int,
            ) {
                // The offsets and sizes are not used; only the bitmap goes on to the next page.
                attachChild(this@CropFragment, croppedBitmap)
            }


            // Undoes the busy state so the user can try again; it uses view? in case the view is
            // gone by then.
            override fun onCropFailure() {
                ToastUtils.showToast(context, R.string.cet_hw_essay_crop_failure)
                view?.findViewById<ProgressBar>(R.id.pb_crop)?.visibility = View.GONE
                view?.findViewById<View>(R.id.blocking_view)?.isClickable = false
            }
        })
    }
}
