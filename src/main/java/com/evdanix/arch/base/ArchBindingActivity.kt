/*
 * Base activity that inflates its layout through data binding from the BindingConfig a subclass
 * returns, binds the view model and any extra variables, then applies an immersive bar style and
 * reports resume and pause to MobclickAgent. onCreate runs before onPostCreate, so the content
 * view already exists when ImmersionBar initializes. Subclasses only supply getBindingConfig.
 */
package com.evdanix.arch.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.evdanix.arch.binding.BindingConfig
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent

abstract class ArchBindingActivity : AppCompatActivity() {
    private var binding: ViewDataBinding ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config = getBindingConfig()

        // setContentView both inflates config.layoutId and installs it as the activity content, so
        // getBindingConfig is called before any view exists.
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, config.layoutId)
        binding.lifecycleOwner = this
        // Skipped when there is no view model; BindingConfig's constructor already throws when a
        // variableId is set without one.
        if (config.viewModel != null) {
            binding.setVariable(config.variableId, config.viewModel)
        }

        // Extra variables are copied by walking the SparseArray by index, so every stored key is
        // bound with its value.
        config.getExtraBindings()?.let {
            val extraBindingCount = it.size()
            (0 until extraBindingCount).forEach { index: Int ->
                binding.setVariable(it.keyAt(index), it.valueAt(index))
            }
        }

        this.binding = binding
    }

    /**
     * Runs after onCreate(Bundle) on every creation, so the content view is set when the
     * immersive status bar is applied.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ImmersionBar
                .with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .navigationBarEnable(true)
                .navigationBarWithKitkatEnable(false)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .init()
    }

    protected abstract fun getBindingConfig(): BindingConfig

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
