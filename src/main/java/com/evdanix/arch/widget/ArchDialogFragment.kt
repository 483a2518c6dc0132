/*
 * Base DialogFragment that inflates its content through data binding and sets the size, position
 * and animation of its window from a serializable Config. onCreateView builds the binding from the
 * subclass's BindingConfig. onCreate restores Config from saved state, and onStart applies Config
 * to the window each time the dialog starts. show re-adds the fragment under a tag taken from the
 * current time. A single dismiss listener is forwarded after the base dismiss handling.
 */
package com.evdanix.arch.widget

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.arch.R
import com.evdanix.arch.binding.BindingConfig
import java.io.Serializable

abstract class ArchDialogFragment : DialogFragment(), OnDismissListenerSetter {
    /**
     * Saved in onSaveInstanceState and restored in onCreate. Changes must be made before onStart
     * to affect the window.
     */
    var config: Config = Config()
        private set

    private var activity: AppCompatActivity? = null
    private var binding: ViewDataBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host context is not an AppCompatActivity.
        this.activity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bindingConfig = getBindingConfig()
        @LayoutRes val layoutId = bindingConfig.layoutId
        val dataBinding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, layoutId, container, false)
        dataBinding.lifecycleOwner = this
        // The main view model is bound under variableId, and each extra key-value pair is then
        // bound by its variable id.
        dataBinding.setVariable(bindingConfig.variableId, bindingConfig.viewModel)
        bindingConfig.getExtraBindings()?.let {
            for (i in 0 until it.size()) {
                dataBinding.setVariable(it.keyAt(i), it.valueAt(i))
            }
        }
        binding = dataBinding
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, config.themeRes)
        if (savedInstanceState != null) {
            val savedConfig = savedInstanceState.getSerializable("config")
            if (savedConfig != null) {
                config = savedConfig as Config
            }
        }
    }

    override fun onStart() {
        super.onStart()
        applyWindowConfig()
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("config", config)
    }

    private fun applyWindowConfig() {
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            params.dimAmount = config.dimAmount
            if (config.gravity != 0) {
                params.gravity = config.gravity
            }
            // With no animation set, top, bottom, start and end gravities each get their own
            // style. Any other gravity, including the default CENTER, always sets the centre
            // animation, even over one the caller chose.
            when (config.gravity) {
                Gravity.TOP -> {
                    //如果用户没有指定动画，就使用默认动画
                    if (config.animationRes == 0) {
                        config.setAnimationRes(R.style.ArchTopAnimation)
                    }
                }
                Gravity.BOTTOM -> {
                    if (config.animationRes == 0) {
                        config.setAnimationRes(R.style.ArchBottomAnimation)
                    }
                }
                Gravity.START,
                Gravity.START or Gravity.TOP,
                Gravity.START or Gravity.BOTTOM -> {
                    if (config.animationRes == 0) {
                        config.setAnimationRes(R.style.ArchLeftAnimation)
                    }
                }
                Gravity.END,
                Gravity.END or Gravity.TOP,
                Gravity.END or Gravity.BOTTOM -> {
                    if (config.animationRes == 0) {
                        config.setAnimationRes(R.style.ArchRightAnimation)
                    }
                }
                else -> config.setAnimationRes(R.style.ArchCenterAnimation)
            }

            // -1 and the default -2 wrap content; 0 takes ScreenUtils.getScreenWidth() less ConvertUtils.dp2px(horizontalMarginDp) on each side; any other
            // value goes through ConvertUtils.dp2px.
            when (config.widthDp) {
                -1, -2 -> params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                // Example: a 1080 px screen with a 16 dp margin at density 3 gives 1080 - 48 * 2 =
                // 984 px.
                0 -> params.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(config.horizontalMarginDp.toFloat()) * 2
                else -> params.width = ConvertUtils.dp2px(config.widthDp.toFloat())
            }
            when {
                // Positive heights are in dp and zero wraps content. Negative values pass straight
                // through, so the default -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
                config.heightDp > 0 -> params.height = ConvertUtils.dp2px(config.heightDp.toFloat())
                config.heightDp == 0 -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                else -> params.height = config.heightDp
            }
            window.setWindowAnimations(config.animationRes)

            window.attributes = params
        }
        // Runs on every start, so cancelability follows Config as it stands at that moment.
        isCancelable = config.isCancelable
    }

    open fun show(manager: FragmentManager): ArchDialogFragment = show2(manager)

    /**
     * When the fragment is already added, it is first removed synchronously so it can be added
     * again. The tag is the current time in milliseconds, and committing with state loss allowed
     * lets this run even after the host has saved its state.
     */
    open fun show2(manager: FragmentManager): ArchDialogFragment {
        if (isAdded) {
            manager.beginTransaction().remove(this).commitNow()
        }
        val transaction = manager.beginTransaction()
        transaction.add(this, System.currentTimeMillis().toString())
        transaction.commitAllowingStateLoss()
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base handling; only the most recently set listener is kept.
        dismissListener?.onDismiss(dialog)
    }

    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    protected fun hasTag(): Boolean {
        // Reads the private mTag field of Fragment by reflection and is true only for a non-empty
        // string tag. The inner return exits the whole method from inside let.
        val tagField = Fragment::class.java.getDeclaredField("mTag")
        tagField.isAccessible = true
        return tagField.get(this)?.let {
            return it is String && it.isNotEmpty()
        } ?: false
    }

    @CallSuper
    @MainThread
    open fun onViewReady() {
    }

    protected abstract fun getBindingConfig(): BindingConfig

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The whole object goes into the saved state bundle, so every field must stay Serializable.
     */
    class Config : Serializable {
        val horizontalMarginDp: Int = 0
        var widthDp: Int = -2
            private set
        val heightDp = -2
        val dimAmount = 0.5f

        var gravity = Gravity.CENTER
            private set

        private var cancelable = true

        /**
         * This setter and setCancelable2 both write the same backing flag.
         */
        var isCancelable: Boolean
            get() = cancelable
            set(value) { cancelable = value }

        fun setCancelable2(isCancelable: Boolean) {
            this.cancelable = isCancelable
        }

        val themeRes = R.style.ArchDialogStyle
        var animationRes = 0
            private set

        /**
         * Example: a 1080 px screen at density 3 is 360 dp wide, so ratio 0.8 gives widthDp 288.
         */
        fun setWidthRatio(ratio: Float) {
            // Non-positive ratios leave widthDp unchanged; the width is that share of the screen
            // width in dp.
            if (ratio > 0) {
                val value = ConvertUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()) * ratio
                widthDp = value.toInt()
            }
        }

        fun setGravity(gravity: Int) {
            this.gravity = gravity
        }

        fun setAnimationRes(animationRes: Int) {
            this.animationRes = animationRes
        }
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
    }

    companion object
}
