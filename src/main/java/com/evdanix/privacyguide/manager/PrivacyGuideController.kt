/*
 * Holds app start-up behind a privacy guide. While the condition says the guide should show, it
 * watches each created activity and sends any activity that no whitelist entry matches back to the
 * launcher activity. dismiss ends the guide only once: it unregisters that watcher and runs the
 * initializer's module setup. start must come first, because dismiss reaches the application only
 * after start has stored it.
 */
package com.evdanix.privacyguide.manager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.evdanix.privacyguide.PrivacyGuideProvider
import com.evdanix.privacyguide.condition.GuideCondition
import com.evdanix.privacyguide.whitelist.PrivacyItem
import com.evdanix.privacyguide.initializer.AnnotationInitializer
import com.evdanix.privacyguide.initializer.Initializer
import com.evdanix.privacyguide.tools.ActivityLifecycleAdapter
import com.evdanix.privacyguide.tools.PrivacyFragment

class PrivacyGuideController {
    private var application: Application? = null
    /**
     * Becomes true only in dismiss and is never reset; isEnabled reports this value.
     */
    private var started = false
    private var initializer: Initializer? = AnnotationInitializer()
    @JvmField
    var config: GuideCondition = PrivacyGuideProvider.getPrivacyConfig()
    /**
     * When set and matching an activity, that activity is left alone by the lifecycle watcher.
     */
    var handler: PrivacyItem? = null


    private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (handler?.matches(activity) == true) return
                // The condition is checked again on each creation. Once it stops asking to show,
                // the watcher removes itself without calling dismiss, so no modules are
                // initialized on this path.
                if (config.shouldShow()) {
                    val intent = Intent(activity, Class.forName(ActivityUtils.getLauncherActivity()))
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        }

    fun isEnabled() = started

    fun start(application: Application) {
        this.application = application
        if (config.shouldShow()) {
            registerCallbacks(application)
        } else {
            dismiss()
        }
    }

    /**
     * 显示隐私政策弹框
     * 这个方法需要在 started == false 的情况下才能被调用
     * */
    fun showPrivacyFragment(activity: FragmentActivity) {
        val privacyFragment = PrivacyFragment()
        val fragmentManager = activity.supportFragmentManager
        val fragments = fragmentManager.fragments
        // Adds a fragment only when no PrivacyFragment is already attached, so repeated calls do
        // not stack dialogs.
        if (fragments.firstOrNull { it is PrivacyFragment } == null) {
            activity.supportFragmentManager
                .beginTransaction()
                .add(privacyFragment, PrivacyFragment::class.java.simpleName)
                .show(privacyFragment)
                .commit()
        }
    }

    /***
     * 结束引导：注销页面回调并初始化各模块
     * */
    @Synchronized
    fun dismiss() {
        // Together with @Synchronized, this makes any second call, from any thread, return before
        // it touches callbacks or modules.
        if (started) return
        started = true
        application?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        application?.let { initializer?.initModules(it) }
    }

    private fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

}
