/*
 * A stateless singleton click listener, so one instance serves every view: it calls
 * AppNavigator.openWechatHome with the application context, then
 * LivingJumpAppUtils.shutLivingActivity.
 */
package com.evdanix.cet.view.dialog

import android.view.View
import com.evdanix.cet.util.AppNavigator
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import duia.living.sdk.core.utils.LivingJumpAppUtils

object ShutLivingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        AppNavigator.openWechatHome(ApplicationHelper.mAppContext)
        LivingJumpAppUtils.shutLivingActivity()
        NBSActionInstrumentation.onClickEventExit()
    }
}
