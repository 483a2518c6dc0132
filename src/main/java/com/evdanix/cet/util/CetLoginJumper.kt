/*
 * Sends the user on after login or registration. handleLoginAction reads an action string from the
 * login Bundle and starts the matching screen. handleRegisterSuccess acts once per set register
 * flag: it shows a toast, then calls openEditSchool, either at once or after a one-second delay
 * when LVDataTransfer reports a live view is showing.
 */
package com.evdanix.cet.util

import android.os.Bundle
import android.os.Handler
import com.blankj.utilcode.util.ActivityUtils
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity
import com.evdanix.cet.activity.ability_evaluation.view.AEWelcomeActivity
import com.evdanix.cet.activity.hw_essay_correct.view.ECCGuideActivity
import com.evdanix.cet.util.AppNavigator.openEditSchool
import com.evdanix.cet.util.AppNavigator.openWordsIndex
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.helper.ToastHelper
import duia.duiaapp.login.core.constant.LoginConstants
import duia.living.sdk.core.helper.jump.LVDataTransfer

object CetLoginJumper {
    fun handleLoginAction(bundle: Bundle?) {
        // A null bundle, or a missing or unknown action, fails every branch, so nothing is
        // started.
        if("TO_AE_INDEX" == bundle?.getString("CET_LOGIN_ACTION_KEY")) {
            // Falls back to "unknown" when the bundle carries no entrance value.
            val ae_entrance = bundle?.getString("ae_entrance") ?: "unknown"
            AEIndexActivity.Launcher.start(ApplicationsHelper.context(), ae_entrance)
            // The welcome activity is finished after the index is started, so it does not stay
            // beneath the index.
            ActivityUtils.finishActivity(AEWelcomeActivity::class.java)
        } else if ("TO_HW_ESSAY" == bundle?.getString("CET_LOGIN_ACTION_KEY")) {
            ActivityUtils.startActivity(ECCGuideActivity::class.java)
        } else if ("TO_WORDS_INDEX" == bundle?.getString("CET_LOGIN_ACTION_KEY")) {
            openWordsIndex(ActivityUtils.getTopActivity())
        }
    }

    /**
     * 注册成功
     *
     * @param bundle Bundle?
     */
    fun handleRegisterSuccess(bundle: Bundle?) {
        if (LoginConstants.is_register_login) {
            ToastHelper.cancel()
            ToastHelper.show("注册成功")
            // Clearing the flag limits the toast and jump to once per registration, even if this
            // method is called again.
            LoginConstants.is_register_login = false
            val instance = LVDataTransfer.getInstance();
            if (instance.getDataBean().livingIsShow)
            {
                // 直播展示时延迟1秒跳转
                val handler = Handler()
                // The delay is in milliseconds, and the same runnable object is reused for every
                // post.
                handler.postDelayed(DelayedJumpRunnable, 1000)
            } else {
                openEditSchool(ApplicationsHelper.context(), -1, true, false, true)
            }
        }
    }

    private object DelayedJumpRunnable : Runnable {
        override fun run() {
            openEditSchool(ApplicationsHelper.context(), -1, true, false, true)
        }
    }
}
