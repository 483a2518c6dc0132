/*
 * Hosts the camera flow that captures a bitmap for OCR, acting as the screen the presenter drives
 * and the page control its child fragments call into. The captured bitmap, demo flag and last
 * orientation live in the presenter, and this activity only passes them through. A nested sensor
 * listener sorts the device angle into four orientations, stores the latest one and posts each
 * change on the event bus. Child fragments are swapped into one container through back-stack
 * transactions that share a single name, so onCameraReady can clear them all at once. On API 21
 * and up a RenderScript pipeline blurs a bitmap and then runs a custom kernel on the result to
 * make a preview.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptGroup
import android.renderscript.ScriptIntrinsicBlur
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager

import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.activity.hw_essay_correct.contract.CameraContract
import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import com.evdanix.cet.activity.hw_essay_correct.base.ICameraPageControl
import com.evdanix.cet.activity.hw_essay_correct.presenter.CameraPresenter
import com.evdanix.cet.activity.hw_essay_correct.support.FragmentBackHandler
import com.tencent.mars.xlog.Log
import image.blur.kernel.BlurKernelScript
import org.greenrobot.eventbus.EventBus

/**
 * Has no state of its own beyond the listener and the RenderScript objects; everything a fragment
 * reads back comes from the presenter or the listener.
 */
class OCRBitmapCreatorActivity : LchiBaseActivity(), CameraContract.CameraView2, ICameraPageControl {

    companion object

    /**
     * Stays null until onCreate, and getCurrentOrientation falls back to PORTRAIT while it is
     * null.
     */
    private var orientationListener: OrientationListener? = null
    /**
     * These stay null below API 21, and a failed script build leaves the script fields null. The
     * two allocations are rebuilt on every getPreview call, with the old ones destroyed first, so
     * at most one pair is held until onDestroy frees it.
     */
    private var renderScript: RenderScript? = null
    private var blurKernelScript: BlurKernelScript? = null
    private var blurScript: ScriptIntrinsicBlur? = null
    private var inputAllocation: Allocation? = null
    private var outputAllocation: Allocation? = null
    private val tag = "OCRBitmapCreatorActivity"
    private val bitmapSaveKey = "BITMAP_SAVE_KEY"

    /**
     * Only the script builds are inside the try, so a failure in RenderScript.create reaches
     * onCreate, while a failure building a script is just logged.
     */
    private fun initRenderScript() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        renderScript = RenderScript.create(this)
        try {
            blurKernelScript = BlurKernelScript(renderScript!!)
            // U8_4 is four 8-bit channels per pixel, the layout an ARGB_8888 bitmap has in an
            // allocation.
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            blurScript?.setRadius(3F)
        } catch (e: Exception) {
            Log.e(tag,e.toString())
        }
    }

    /**
     * Built during field initialisation with this activity as its view, so it exists before
     * onCreate sets demoMode on it.
     */
    private val presenter = CameraPresenter(this)

    /**
     * Keeps the most recent orientation bucket, so getOrientation returns at once without waiting
     * for a sensor event.
     */
    class OrientationListener(private val context: Context): OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
        private val tag = "OrientationListener"
        // Reported until the first known angle arrives.
        private var orientation = ICameraPageControl.ORIENTATION.PORTRAIT

        fun getOrientation(): Int {
            return orientation
        }

        // Buckets the raw angle into quarters centred on each axis, e.g. 300 maps to
        // LANDSCAPE and 30 maps to PORTRAIT. The event is posted only when a bucket is
        // chosen.
        override fun onOrientationChanged(orientation: Int) {
            Log.d(tag, orientation.toString())
            // Each branch that reaches the post assigns this value. The four ranges together cover
            // 0 to 359, so for example 90 becomes REVERSE_LANDSCAPE and 180 becomes
            // REVERSE_PORTRAIT.
            val disposeOrientation: Int
            if (orientation == ORIENTATION_UNKNOWN) {
                return
            } else if (orientation >= 315 || orientation < 45) {
                disposeOrientation = ICameraPageControl.ORIENTATION.PORTRAIT
                this.orientation = disposeOrientation
            } else if (orientation in 45..134) {
                disposeOrientation = ICameraPageControl.ORIENTATION.REVERSE_LANDSCAPE
                this.orientation = disposeOrientation
            } else if (orientation in 135..224) {
                disposeOrientation = ICameraPageControl.ORIENTATION.REVERSE_PORTRAIT
                this.orientation = disposeOrientation
            } else if (orientation in 225..314) {
                disposeOrientation = ICameraPageControl.ORIENTATION.LANDSCAPE
                this.orientation = disposeOrientation
            } else {
                return
            }
            EventBus.getDefault().post(ICameraPageControl.OrientationChangeEvent(disposeOrientation))
        }
    }

    /**
     * The demo flag is set before replaceFirstFragment so the first fragment sees it. RenderScript
     * is set up last, and the tracing calls bracket the whole creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(javaClass.name)

        // The platform needs window features requested before setContentView adds content, which
        // is why these window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        com.blankj.utilcode.util.BarUtils.setStatusBarVisibility(this, false)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ocr_bitmap_creator)

        orientationListener = OrientationListener(this)
        // Devices without a usable sensor keep PORTRAIT, which is what getCurrentOrientation falls
        // back to.
        if (orientationListener?.canDetectOrientation() == true) {
            orientationListener?.enable()
        } else {
            orientationListener?.disable()
        }


        // getPreview and the flag forwarding in startActivityForResult use this same extra key.
        presenter.demoMode = intent.getBooleanExtra("INTENT_KEY_IS_DEMO", false)
        presenter.replaceFirstFragment()

        initRenderScript()
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Left empty so no status bar styling from the base class applies; onCreate makes the window
     * fullscreen itself.
     */
    override fun setStatusBarImmersion() { }

    /**
     * If the fragment manager already holds a fragment of the same class, that instance is shown
     * and returned instead of the argument, so callers must use the return value. The commit is
     * asynchronous, so the fragment is not attached yet when this returns.
     */
    override fun attachFragment(fragment: BaseCameraChildFragment): BaseCameraChildFragment {
        val fragments = supportFragmentManager.fragments
        val fragmentNeedShow = fragments.find { it.javaClass.name == fragment.javaClass.name } as? BaseCameraChildFragment ?: fragment

        supportFragmentManager.beginTransaction().also {
            it.addToBackStack(OCRBitmapCreatorActivity::class.java.name)
            it.replace(R.id.fl_ocr_bitmap_creator_content, fragmentNeedShow).commit()
        }

        return fragmentNeedShow
    }

    /**
     * The immediate pop runs synchronously, so the stacked fragments are gone before the caller
     * continues.
     */
    override fun onCameraReady() {
        // Every transaction from attachFragment carries this same name, and with
        // POP_BACK_STACK_INCLUSIVE this pops the matching entries down to and including the
        // named one.
        supportFragmentManager.popBackStackImmediate(OCRBitmapCreatorActivity::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Reads the bucket the listener last stored and does not query the sensor.
     */
    override fun getCurrentOrientation(): Int = orientationListener?.getOrientation() ?: ICameraPageControl.ORIENTATION.PORTRAIT

    /**
     * Fragments share the captured bitmap and the orientation through these presenter-backed
     * accessors instead of passing them between each other.
     */
    override fun getCapturedBitmap(): Bitmap? = presenter.bitmap

    override fun getLastOrientation(): Int = presenter.lastOrientation

    override fun setOrientation(orientation: Int) {
        presenter.lastOrientation = orientation
    }

    /**
     * Blurs the input with the intrinsic script and feeds that result to the custom kernel both as
     * its input and through its blurred-target global. The custom kernel writes into
     * outputAllocation. The result is a new bitmap the same size and config as the input. Below
     * API 21, or when any step throws (logged), it returns null.
     */
    override fun getPreview(originBitmap: Bitmap): Bitmap? {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val output = Bitmap.createBitmap(originBitmap.width, originBitmap.height, originBitmap.config)
                inputAllocation?.destroy()
                inputAllocation = Allocation.createFromBitmap(renderScript, originBitmap)
                blurScript?.setInput(inputAllocation)
                outputAllocation?.destroy()
                outputAllocation = Allocation.createFromBitmap(renderScript, output)
                ScriptGroup.Builder(renderScript)
                        .addKernel(blurScript?.kernelID)
                        .addKernel(blurKernelScript?.getKernelId()).also {
                            it.addConnection(inputAllocation?.type, blurScript?.kernelID, blurKernelScript?.getKernelId())
                            it.addConnection(inputAllocation?.type, blurScript?.kernelID, blurKernelScript?.getBlurredTargetId())
                        }.create().also {
                            try {
                                it.setOutput(blurKernelScript?.getKernelId(), outputAllocation)
                                it.execute()
                            } finally {
                                it.destroy()
                            }
                        }

                // Copies the kernel output into the bitmap after execute has run.
                outputAllocation?.copyTo(output)
                return output
            }
        } catch (e: Exception) {
            Log.e(tag, e.toString())
        }

        return null
    }

    /**
     * Disabling the listener stops further orientation events from being posted after teardown.
     * The RenderScript context is destroyed last, after the allocations and scripts created from
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.recycleBitmap()
        orientationListener?.disable()

        inputAllocation?.destroy()
        outputAllocation?.destroy()
        blurKernelScript?.destroy()
        blurScript?.destroy()
        renderScript?.destroy()
    }

    /**
     * Fragments that register with FragmentBackHandler get the back press first, and the default
     * behaviour runs only when none consumes it.
     */
    override fun onBackPressed() {
        if (!FragmentBackHandler.dispatchBackFromActivity(this)){
            super.onBackPressed()
        }
    }

    /**
     * Adds the demo flag to the caller's intent, so any activity launched through this path
     * inherits the mode this one was started in.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        intent.putExtra("INTENT_KEY_IS_DEMO", getIntent().getBooleanExtra("INTENT_KEY_IS_DEMO", false))
        super.startActivityForResult(intent, requestCode, options)
    }

    /**
     * The tracing hooks here and in the lifecycle overrides below run a begin call before super
     * and an end call after it, so the measured span covers the base class's work.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode,javaClass.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Unlike the other lifecycle hooks, this one has no call after super.
     */
    override fun onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()

    }
}
