/*
 * Captures an essay image either from the live camera preview or from the gallery, and passes the
 * finished bitmap on through attachChild. Camera shots go from the CameraListener to
 * result.toBitmap and come back in onBitmapReady. Gallery picks go through onActivityResult to
 * handleGalleryResult, which reads the EXIF rotation, subsamples the image and rotates it before
 * attaching. The preview itself ignores device orientation, so applyOrientation animates the
 * on-screen controls instead. View creation checks the camera permission and then runs a one-time
 * back-camera setup step, guarded by flags in CameraParams.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import com.evdanix.cet.activity.hw_essay_correct.base.ICameraPageControl
import com.evdanix.cet.activity.hw_essay_correct.support.CameraParams
import com.evdanix.cet.application.PermissionHelper
import com.evdanix.cet.util.ScreenFitter
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelectors
import com.tencent.mars.xlog.Log
import java.io.IOException
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements BitmapCallback so that the asynchronous conversion started in onPictureTaken delivers
 * its bitmap to onBitmapReady on this same instance.
 */
class CameraFragment : BaseCameraChildFragment(), BitmapCallback {
    private var rootView: View? = null
    private var cameraView: CameraView? = null
    private var snapshotButton: ImageView? = null
    private var flashCheckBox: CheckBox? = null
    private var galleryButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var tipView: TextView? = null

    /**
     * Holds the running control-rotation animation, so a new orientation change can cancel it and
     * restart from the controls' current angle.
     */
    private var rotateAnimator: ValueAnimator? = null

    /**
     * These accessors return the views looked up in onCreateView, and each is null before
     * inflation.
     */
    fun getCameraView() = cameraView

    fun getSnapshotButton() = snapshotButton

    fun getFlashCheckBox() = flashCheckBox

    fun getGalleryButton() = galleryButton

    fun getCloseButton() = closeButton

    fun getTipView() = tipView

    override fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_ocr_camera, container, false)

        cameraView = rootView?.findViewById(R.id.cv_camera)
        snapshotButton = rootView?.findViewById(R.id.iv_snapshot)
        galleryButton = rootView?.findViewById(R.id.iv_gallery)
        // The close button id is resolved from the com.evdanix.qbank R class, not this module's R.
        closeButton = rootView?.findViewById(com.evdanix.qbank.R.id.iv_close)
        flashCheckBox = rootView?.findViewById(R.id.cb_flashlight)
        tipView = rootView?.findViewById(R.id.tv_tip)
        // Must run after the lookups above, because it attaches listeners to those fields; a view
        // that was not found is skipped silently by the safe calls.
        initCameraControls()

        // Runs last; if the camera permission is missing, the host activity is finished.
        checkCameraPermission()

        return rootView
    }
    private fun initCameraControls() {
        snapshotButton?.isEnabled = true
        galleryButton?.isEnabled = true

        cameraView?.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                setOrientation(currentOrientation)

                // Decodes at the full picture size, and the bitmap arrives later in onBitmapReady.
                result.toBitmap(result.size.width, result.size.height, this@CameraFragment)
            }

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)

                // Every camera error is shown as a toast with the library's reason code, logged,
                // and then ends the activity.
                val errorMsg = getString(
                    R.string.cet_hw_essay_camera_error,
                    exception.reason
                )
                showToast(errorMsg)
                Log.d("CameraFragment", errorMsg)
                activity.finish()
            }
        })

        closeButton?.setOnClickListener {
            activity?.finish()
        }
        // Don't rotate! We rotate layout manually.
        cameraView?.useDeviceOrientation = false
        // Binding to the view lifecycle opens and closes the camera together with this fragment's
        // view.
        cameraView?.setLifecycleOwner(viewLifecycleOwner)

        // init camera related params
        val sizeSelector = SizeSelectors.and(
            SizeSelectors.minWidth(ScreenUtils.getScreenWidth()),
            SizeSelectors.minHeight(ScreenUtils.getScreenHeight())
        )
        // Zero tolerance means only sizes with exactly the screen's width-to-height ratio pass.
        val ratioSelector = SizeSelectors.aspectRatio(
            AspectRatio.of(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()),
            0.0f
        )
        // The first selector that yields any size wins: screen-sized or larger first, then the
        // exact ratio, and the biggest available size as the last fallback.
        val sizes = SizeSelectors.or(
            sizeSelector,
            ratioSelector,
            SizeSelectors.biggest()
        )
        // The same selector is used for the picture and the preview, so the captured frame matches
        // what was shown.
        cameraView?.setPictureSize(sizes)
        cameraView?.setPreviewStreamSize(sizes)
        cameraView?.apply {
            setGridColor(Color.WHITE)
            setGrid(Grid.DRAW_3X3)
        }
        cameraView?.let {
            it.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        }
        // init buttons
        snapshotButton?.setOnClickListener {
            // Both buttons stay disabled for one second, which stops a double tap from taking two
            // pictures or opening the picker twice.
            disableButtonsTemporarily(1000L) // debounce
            cameraView?.takePicture()
        }
        galleryButton?.setOnClickListener {
            disableButtonsTemporarily(1000L)
            // The picker opens only after file permission is granted; a denial does nothing.
            PermissionHelper.requestFilePermission(object : PermissionHelper.PermissionTask {
                override fun onResult(ensure: Boolean) {
                    if (ensure) {
                        openGalleryPicker()
                    }
                }
            })
        }
        // The initial state comes from the camera's current flash mode and is set before the
        // listener exists, so it does not trigger setFlash.
        flashCheckBox?.setChecked(cameraView?.getFlash() == Flash.TORCH)
        flashCheckBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(cb: CompoundButton?, shouldOpen: Boolean) {
                // TORCH keeps the light on continuously during preview; unchecking switches it
                // fully off.
                if (shouldOpen) {
                    cameraView?.setFlash(Flash.TORCH)
                } else {
                    cameraView?.setFlash(Flash.OFF)
                }
            }
        })
    }

    // clickable
    private  fun disableButtonsTemporarily(durationMillis: Long) {
        snapshotButton?.isEnabled = false
        galleryButton?.isEnabled = false
        // Re-enables both buttons on the main thread after the delay, and both share one window,
        // so a tap on either blocks the other.
        GlobalScope.launch(Dispatchers.Main) {
            delay(durationMillis)
            snapshotButton?.isEnabled = true
            galleryButton?.isEnabled = true
        }
    }

    // gallery img
    private fun openGalleryPicker() {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // The request code 10002 is matched again in onActivityResult.
        startActivityForResult(intent, 10002)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; a cancelled pick usually returns no data, so the let block is
        // skipped.
        if (requestCode == 10002) {
            val selectedImage: Uri? = data?.getData()
            selectedImage?.let {
                handleGalleryResult(it)
            }
        }
    }

    private fun handleGalleryResult(selectedImage: Uri) {
        val filePath = arrayOf(MediaStore.Images.Media.DATA)
        // Looks up the file path from the DATA column, and returns silently if the cursor is null,
        // empty, or holds a null path.
        val c = activity.managedQuery(selectedImage, filePath, null, null, null) ?: return
        if (!c.moveToFirst()) return
        val columnIndex = c.getColumnIndexOrThrow(filePath[0])
        val picturePath = c.getString(columnIndex) ?: return

        // get image orientation types to manually correct photo rotation
        val originRotateType = getImageRotation(picturePath)

        // The first decode reads only the dimensions, without allocating pixels.
        val scaledImageOptions = BitmapFactory.Options()
        scaledImageOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(picturePath, scaledImageOptions)

        // check image size
        val smallerBySize =
            scaledImageOptions.outWidth < 50
                    || (scaledImageOptions.outHeight
                    < 50)
        // Images under 50 px in either width or height are rejected with a toast.
        if (smallerBySize) {
            showToastRes(R.string.cet_hw_essay_select_smaller)
        } else {
            // resize image
            val rect =
                ScreenFitter.fitSize(scaledImageOptions.outWidth, scaledImageOptions.outHeight)
            val fitWidthForMemoryCost = rect[0]
            // Example: a 4000 px wide image fitted to 1080 gives ceil(3.70) = 4, so the decoder
            // subsamples by four, to about 1000 px wide.
            scaledImageOptions.inSampleSize =
                Math.ceil(scaledImageOptions.outWidth / fitWidthForMemoryCost.toDouble())
                    .toInt()
            scaledImageOptions.inJustDecodeBounds = false
            var decodedBmp = BitmapFactory.decodeFile(picturePath, scaledImageOptions)

            // Rotates around the centre, and passing true recycles the unrotated bitmap.
            if (originRotateType != 0) {
                decodedBmp = ImageUtils.rotate(decodedBmp, originRotateType, decodedBmp.width / 2f,
                    decodedBmp.height / 2f, true)
            }

            // Gallery images are always attached as portrait, whatever the device's orientation.
            setOrientation(ICameraPageControl.ORIENTATION.PORTRAIT)
            attachChild(this@CameraFragment, decodedBmp)
        }
    }

    /**
     * Maps only the three pure-rotation EXIF values to 90, 180 or 270; mirrored, missing or
     * unreadable tags give 0. A null path throws, because only IOException is caught.
     */
    fun getImageRotation(picturePath: String?): Int {
        var rotateType = 0
        try {
            val exifInterface = ExifInterface(picturePath!!).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (exifInterface) {
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateType = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateType = 270
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateType = 90
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return rotateType
    }

    override fun applyOrientation(newOrientation: Int) {
        // Reverse landscape maps to -90 degrees, landscape to 90, and every other orientation to
        // 0.
        val targetRotation: Float =
            if (newOrientation == ICameraPageControl.ORIENTATION.REVERSE_LANDSCAPE) {
                -90f
            } else if (newOrientation == ICameraPageControl.ORIENTATION.LANDSCAPE) {
                90f
            } else {
                0f
            }
        // Starting from the snapshot button's current angle lets an interrupted animation continue
        // smoothly, since all five controls share one angle.
        val originalRotation = snapshotButton?.rotation ?: 0f

        rotateAnimator?.cancel()
        rotateAnimator = ValueAnimator.ofFloat(originalRotation, targetRotation)
        rotateAnimator?.interpolator = AccelerateDecelerateInterpolator()
        // Takes 3 ms per degree: 0 to 90 lasts 270 ms, and -90 to 90 lasts 540 ms.
        rotateAnimator?.duration = (abs(targetRotation - originalRotation) * 3).toLong()
        rotateAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val value = animation?.animatedValue as Float
                snapshotButton?.rotation = value
                galleryButton?.rotation = value
                closeButton?.rotation = value
                flashCheckBox?.rotation = value
                tipView?.rotation = value
            }
        })
        rotateAnimator?.start()
    }

    /**
     * In reverse portrait the bitmap is turned 180 degrees before attaching; in every other case
     * it is passed on unchanged, and a null bitmap gives zero pivot values.
     */
    override fun onBitmapReady(bmp : Bitmap?) {
        // 当前旋转条件下是照相侧相机,即截取宽高均需要反向
        if (getLastOrientation() == ICameraPageControl.ORIENTATION.REVERSE_PORTRAIT) {
            val args = ImageUtils.rotate(bmp, 180, (bmp?.width ?: 0)
                .toFloat(), (bmp?.height ?:0).toFloat(), true)
            attachChild(this, args)
            return
        }
        attachChild(this, bmp)
    }

    /**
     * Each query finishes the host activity and reports true.
     */
    override fun isFullScreen() :Boolean {
        activity?.finish()
        return true
    }

    /**
     * No permission request is made here; if the permission is missing, the page shows the
     * camera-error text and closes.
     */
    private fun checkCameraPermission() {
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            showToastRes(R.string.cet_hw_essay_camera_error)
            activity.finish()
        } else {
            tryLockWhiteBalance()
        }
    }

    private fun tryLockWhiteBalance() {
        // Runs at most once while the CameraParams first flag stays set.
        if (CameraParams.isFirstFlagSet()) {
            return
        }
        // The flag is set before the attempt, so a failure partway through is not retried later.
        CameraParams.setFirstFlag()
        var locker: Camera? = null
        try {
            val info = Camera.CameraInfo()
            val cameraCount = Camera.getNumberOfCameras()
            for (i in 0 until cameraCount) {
                Camera.getCameraInfo(i, info)
                // Only the first back-facing camera is opened; it has the "auto-whitebalance-lock"
                // entry removed by CameraParameterHook, and the parameters are written back.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    locker = Camera.open(i)

                    // parameters
                    val params = locker.parameters

                    CameraParameterHook.removeParameter(
                        params,
                        "auto-whitebalance-lock"
                    )
                    locker.parameters = params

                    locker.parameters

                    break
                }
            }
        } catch (e: Exception) {
            // Any failure here is recorded through the CameraParams second flag instead of being
            // rethrown.
            CameraParams.setSecondFlag()
        } finally {
            // Releasing in finally frees the hardware camera, so CameraView can open it
            // afterwards; locker stays null if no back camera exists.
            locker?.unlock()
            locker?.release()
        }
    }

}
