/*
 * Shows the captured photo after rotating it by the last orientation, then, once it is laid out,
 * snapshots the displayed image, crops off the empty margins and hands the crop to
 * CetScanningView. OcrCorrectPresenter saves the rotated bitmap on a coroutine. The fragment
 * serves as the presenter's view: it starts and stops the scan animation, opens the OCR and
 * network error dialogs, and reports through isAlive whether it is added with no dialog open. Each
 * OCRAlertDialog uses its own mode, so the confirm and cancel callbacks know which dialog was
 * answered: exit, OCR error or network error.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import com.evdanix.cet.activity.hw_essay_correct.base.ICameraPageControl
import com.evdanix.cet.activity.hw_essay_correct.contract.ActivityContract
import com.evdanix.cet.activity.hw_essay_correct.presenter.OcrCorrectPresenter
import com.evdanix.cet.view.CetScanningView
import com.evdanix.cet.view.OCRAlertDialog
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * 扫描分析界面
 */
open class ScanningLoadingFragment : BaseCameraChildFragment(), ActivityContract.ActivityView, OCRAlertDialog.OnActionCallback {
    /**
     * The presenter is built when the fragment is constructed, with this fragment as its view;
     * onDestroy clears the presenter's bitmap.
     */
    val presenter = OcrCorrectPresenter(this)

    var rootView: View? = null
        private set
    var originImage: ImageView? = null // 原图
        private set
    var closeButton: SimpleDraweeView? = null // 关闭 icon
        private set
    var scanningView: CetScanningView? = null // 扫描图
        private set

    private val tag = javaClass.simpleName

    /**
     * Below Lollipop the scanning view gets null plus the bitmap size; otherwise the host
     * activity, which must implement ICameraPageControl or the cast throws, builds the preview
     * drawable.
     */
    fun processSobel(bitmap: Bitmap?) {
        bitmap ?: return

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            scanningView?.loadBitmap(null, bitmap.width, bitmap.height)
        } else {
            Log.d(tag, "Sobel create start " + System.currentTimeMillis())
            val draw = (activity as ICameraPageControl).getPreview(bitmap)
            Log.d(tag, "Sobel create end " + System.currentTimeMillis())
            scanningView?.loadBitmap(draw, bitmap.width, bitmap.height)
        }

        // The input is recycled on both branches, so callers must not touch it after this call.
        bitmap.recycle()
    }

    /**
     * Called on destroy and when any dialog is cancelled.
     */
    private fun resetScanning() {
        scanningView?.clearImage()
        scanningView?.recycleBitmap()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearBitmap()
        resetScanning()
    }

    override fun initData() {
    }

    override fun applyOrientation(orientation: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_scanning_loading, container, false)
        originImage = rootView?.findViewById(R.id.iv_origin)
        scanningView = rootView?.findViewById(R.id.iv_sobel)
        closeButton = rootView?.findViewById(R.id.sdv_close)

        // initViews reads rootView and originImage, so it must run after the findViewById calls
        // above.
        initViews()
        return rootView
    }

    private fun initViews() {
        closeButton?.setOnClickListener { showExitDialog() }
        // A local copy of capturedBitmap, so the rotations below replace only this reference.
        var capturedBitmap: Bitmap? = capturedBitmap

        // Reverse landscape turns 90°, landscape 270° and reverse portrait 180°; any other
        // orientation leaves the bitmap unrotated. The pivot is the bitmap's width and height, or
        // 0 when it is null.
        if (getLastOrientation() == ICameraPageControl.ORIENTATION.REVERSE_LANDSCAPE) {
            capturedBitmap = ImageUtils.rotate(
                capturedBitmap,
                90,
                capturedBitmap?.width?.toFloat() ?: 0f,
                capturedBitmap?.height?.toFloat()
                    ?: 0f
            )
        } else if (getLastOrientation() == ICameraPageControl.ORIENTATION.LANDSCAPE) {
            capturedBitmap = ImageUtils.rotate(
                capturedBitmap,
                270,
                capturedBitmap?.width?.toFloat() ?: 0f,
                capturedBitmap?.height?.toFloat()
                    ?: 0f
            )
        } else if (getLastOrientation() == ICameraPageControl.ORIENTATION.REVERSE_PORTRAIT) {
            capturedBitmap = ImageUtils.rotate(
                capturedBitmap,
                180,
                capturedBitmap?.width?.toFloat() ?: 0f,
                capturedBitmap?.height?.toFloat()
                    ?: 0f
            )
        }

        // This rotated bitmap is the one later saved to file; only the bitmap returned by
        // ImageUtils.view2Bitmap is cropped and recycled.
        originImage?.setImageBitmap(capturedBitmap)

        //  等 image 图片渲染到屏幕后再截屏处理
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(
            CropLayoutListener(
                capturedBitmap
            )
        )
    }

    /**
     * 裁剪逻辑
     */
    inner class CropLayoutListener(private val bitmap: Bitmap?) :
        ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * The listener removes itself first, so the crop and save run once and not on every later
         * layout pass.
         */
        override fun onGlobalLayout() {
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            // The snapshot covers the whole ImageView, including the empty margins around the
            // scaled image.
            val captureBitmap = ImageUtils.view2Bitmap(originImage)
            val width = captureBitmap.width
            val height = captureBitmap.height

            // Entries 2 and 5 of the image matrix are its x and y translation, meaning where the
            // drawn image starts inside the view.
            var values = originImage?.imageMatrix
            val value: FloatArray = FloatArray(9)
            values?.getValues(value)

            val imageOffsets = intArrayOf(ceil(value[2]).toInt(), ceil(value[5]).toInt())
            // Equal margins are assumed on both sides. Example: a 1080x1920 snapshot with offsets
            // 0 and 241 (rounded up from 240.4) clips 1080x1438 starting at (0, 241).
            val cropped = ImageUtils.clip(captureBitmap, imageOffsets[0], imageOffsets[1], width - (imageOffsets[0] * 2), height - (imageOffsets[1] * 2), true)

            // processSobel recycles the crop when it finishes.
            processSobel(cropped)

            //  拍照完成进入扫描界面后就可以保存图片了
            GlobalScope.launch {
                // The save runs on GlobalScope, which is bound to no fragment lifecycle. It
                // receives the rotated full bitmap, not the crop.
                presenter.saveBitmapToFile(bitmap)
            }
        }
    }

    /**
     * Opens the same exit dialog as the close icon, then returns true.
     */
    override fun isFullScreen(): Boolean {
        showExitDialog()
        return true
    }

    override fun onDialogDismissed(dialogMode: Int) {

    }

    override fun onCancelClick(dialogMode: Int): Boolean {
        // Cancel in any of the three dialogs returns to the start and clears the scanning view. True is
        // returned for every mode.
        if (dialogMode == OCRAlertDialog.typeFirst() || dialogMode == OCRAlertDialog.typeThird() || dialogMode == OCRAlertDialog.typeSecond()) {
            returnToStart()
            resetScanning()
        }
        return true
    }

    override fun onConfirmClick(dialogMode: Int): Boolean {

        when (dialogMode) {
            OCRAlertDialog.typeFirst() -> {
                // Confirm on the exit dialog, typeFirst, calls the presenter's reprocessResult.
                presenter.reprocessResult()
            }
            OCRAlertDialog.typeSecond(), OCRAlertDialog.typeThird() -> {
                // When NetworkUtils.isConnected() is false, a toast is shown, false is returned and
                // recognition is not started.
                if (!NetworkUtils.isConnected()) {
                    showToastRes(R.string.cet_no_network_retry)
                    return false
                }

                // Both error dialogs retry recognition on confirm.
                presenter.startRecognition()
            }
        }


        // True is returned for every mode except the offline case, including modes not listed.
        return true
    }

    /**
     * Valid only while the fragment is attached, since the host activity is returned as a non-null
     * Context.
     */
    override fun getContext(): Context {
        return activity
    }

    override fun finishHost() {
        activity.finish()
    }

    /**
     * Posting to the view queues the call on the UI thread, whatever thread calls this.
     */
    override fun startScanAnimation() {
        scanningView?.post {
            scanningView?.startAnimation()
        }
    }

    override fun stopScanAnimation() {
        scanningView?.post {
            // Stopping also runs on the UI thread and goes through applyRepeatCount.
            scanningView?.applyRepeatCount()
        }
    }

    /**
     * Returns false when the fragment is not added, or when any OCRAlertDialog is among the child
     * fragments; while the network error dialog is open, for example, this returns false.
     */
    override fun isAlive(): Boolean {

        if (!isAdded) return false


        for (fragment in childFragmentManager.fragments) {
            if (fragment is OCRAlertDialog) {
                return false
            }
        }

        return true
    }

    override fun showOcrErrorDialog() {
        // The mode set here, typeSecond, is what onConfirmClick and onCancelClick use to recognise
        // this dialog; the tag registers it in childFragmentManager, where isAlive finds it.
        OCRAlertDialog
            .createFromResources(
                OCRAlertDialog.typeSecond(),
                R.string.cet_hw_essay_scanning_ocr_exception_content,
                R.string.cet_hw_essay_scanning_ocr_exception_cancel,
                R.string.cet_hw_essay_scanning_ocr_exception_confirm
            )
            .show(childFragmentManager, "OCR_EXCEPTION")
    }


    override fun showNetErrorDialog() {
        OCRAlertDialog
            .createFromResources(
                OCRAlertDialog.typeThird(),
                R.string.cet_hw_essay_scanning_net_exception_content,
                R.string.cet_hw_essay_scanning_net_exception_cancel,
                R.string.cet_hw_essay_scanning_net_exception_confirm
            )
            .show(childFragmentManager, "NET_EXCEPTION")
    }

    /**
     * Shared by the close icon and isFullScreen; its mode is typeFirst, so confirm leads to
     * reprocessResult and cancel to returnToStart.
     */
    private fun showExitDialog() {
        OCRAlertDialog
            .createFromResources(
                OCRAlertDialog.typeFirst(),
                R.string.cet_hw_essay_scanning_exit_dialog_content,
                R.string.cet_hw_essay_scanning_exit_dialog_cancel,
                R.string.cet_hw_essay_scanning_exit_dialog_confirm
            )
            .show(childFragmentManager, "CANNING_BACK")
    }
}
