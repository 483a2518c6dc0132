/*
 * Holds one process-wide PrivacyGuideController and decides, for each activity, whether to show
 * the privacy fragment or let the activity apply auto size.
 */
package com.evdanix.privacyguide

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.evdanix.privacyguide.manager.PrivacyGuideController
import com.evdanix.privacyguide.manager.PrivacyGuideControllerFactory

class PrivacyGuide {

    @JvmField
    var privacyManager: PrivacyGuideController? = null

    private constructor()

    companion object {
        // Created on the first getInstance call, and Kotlin's default lazy is synchronized, so
        // concurrent first calls get the same instance.
        private val instance: kotlin.Lazy<PrivacyGuide> = lazy { PrivacyGuide() }

        @JvmStatic
        fun getInstance(): PrivacyGuide = instance.value

        /**
         * 通过页面传递的intent中通过getStringExtra方法可获取passKey对应的字符串内容
         */
        private var passKey: String = "PrivacyGuide_PASS_KEY"

        /**
         * 根据intent中通过getStringExtra方法获取的passKey的内容来判断是否是隐私协议页
         */
        @JvmStatic
        fun isPrivacyIntent(intent: Intent?): Boolean = intent?.getStringExtra(passKey) == passKey
    }

    fun init(application: Application) {
        initWith(application, PrivacyGuideControllerFactory().create())
    }

    fun initWith(application: Application, initializer: PrivacyGuideController) {
        // Replaces any earlier controller, whose start then either registers its activity watcher
        // or dismisses at once.
        privacyManager = initializer
        privacyManager?.start(application)
    }

    fun checkPrivacy(activity: FragmentActivity) {
        // Shows the fragment only while a controller exists and has not dismissed yet. With no
        // controller, the activity goes straight to applyAutoSize if it implements
        // PrivacyActivityHandler.
        if (privacyManager != null && privacyManager?.isEnabled() != true) {
            privacyManager?.showPrivacyFragment(activity)
        } else if (activity is PrivacyActivityHandler) {
            activity.applyAutoSize()
        }
    }
}
