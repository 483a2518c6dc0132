/*
 * Base fragment that inflates a data-binding layout from its subclass's BindingConfig, applies the
 * immersive bar style and reports lifecycle timing to NBSFragmentSession and page starts and ends
 * to MobclickAgent and StatService. It calls onEnterAnimationEnd once, 280 ms after
 * onCreateAnimation or the first onResume, guarded by animationDone. It also keeps an id-to-view
 * lookup cache that onDestroyView clears. The host context must be an AppCompatActivity, because
 * onAttach casts it.
 */
package com.evdanix.arch.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.baidu.mobstat.StatService
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.frame.AppInfoFacade
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

abstract class ArchFragment : Fragment() {
    private var hostActivity: AppCompatActivity ?= null
    private var binding: ViewDataBinding ?= null
    private var animationDone = false
    /**
     * A single Handler shared by all instances and created with no explicit Looper, so it posts to
     * the looper of the thread that first loads this class.
     */
    companion object {
        private val handler = Handler()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        hostActivity = context as AppCompatActivity
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        scheduleEnterAnimationEnd()
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Posts a check 280 ms ahead. Because animationDone is tested when the check runs, scheduling
     * from both onCreateAnimation and onResume still gives one onEnterAnimationEnd call for this
     * instance.
     */
    private fun scheduleEnterAnimationEnd() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (!animationDone) {
                    animationDone = true
                    onEnterAnimationEnd()
                }
            }
        }, 280)
    }

    protected abstract fun getBindingConfig(): BindingConfig

    open fun onEnterAnimationEnd() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.evdanix.arch.base.ArchFragment", container)
        val config = getBindingConfig()
        if (AppInfoFacade.isDebug2()) {
            config.viewModel
        }

        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, config.layoutId, container, false)
        binding.lifecycleOwner = this
        // Unlike the activity, the main variable is set even when viewModel is null, using
        // config.variableId as given.
        binding.setVariable(config.variableId, config.viewModel)

        config.getExtraBindings()?.let {
            val extraBindingCount = it.size()
            (0 until extraBindingCount).forEach { index: Int ->
                binding.setVariable(it.keyAt(index), it.valueAt(index))
            }
        }
        this.binding = binding
        // with(this) takes the fragment, so the bar style is applied again each time the view is
        // created.
        ImmersionBar
                .with(this)
                .apply {
                    fitsSystemWindows(false)
                    transparentStatusBar()
                    navigationBarWithKitkatEnable(false)
                    navigationBarEnable(true)
                    keyboardEnable(false)
                    statusBarDarkFont(false)
                    init()
                }
        val view = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.evdanix.arch.base.ArchFragment")
        return view
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.evdanix.arch.base.ArchFragment")
        super.onResume()
        // The fragment library skips onCreateAnimation for a fragment added while its container is not yet in a
        // window (a start destination), so the first resume schedules the callback too.
        if (!animationDone) scheduleEnterAnimationEnd()
        val className = this.javaClass.name
        MobclickAgent.onPageStart(className)
        StatService.onPageStart(context, className)
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.evdanix.arch.base.ArchFragment")
    }

    override fun onPause() {
        // Pause is reported to NBSFragmentSession before super.onPause, with the fragment's
        // current visibility.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, isVisible)
        super.onPause()
        val className = this.javaClass.name
        MobclickAgent.onPageEnd(className)
        StatService.onPageEnd(context, className)
    }

    /**
     * Searches only the bound root. Returns null before onCreateView or when no view has the id,
     * and the cast to VT is unchecked.
     */
    protected fun <VT: View> findBoundView(@IdRes id: Int): VT? {
        return binding?.root?.findViewById(id)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.evdanix.arch.base.ArchFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.evdanix.arch.base.ArchFragment")
    }

    /**
     * Built lazily. A miss, including an earlier null result, leads to a fresh findViewById,
     * because get returns null for both.
     */
    private var viewCache: HashMap<Int,View ?>? = null
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var v = viewCache?.get(id)
        if (v == null) {
            // With no fragment view nothing is looked up or cached, so calls before onCreateView
            // or after onDestroyView return null.
            val view = view ?: return null

            v = view.findViewById(id)
            viewCache?.put(id, v)
        }
        return v
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; clearing them keeps a recreated view
        // from returning stale references.
        clearViewCache()
    }
}
