/*
 * Dismisses the CommunityTwoBtTitleDialog passed in when the bound button is clicked. The NBS
 * enter and exit calls surround the dismissal for click tracking.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import com.evdanix.tool_core.base.DialogBase
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * 描述：两个按钮、有标题的dialog的取消事件
 */
internal class TwoBtTitleDialogDismissListener(private val dialog: CommunityTwoBtTitleDialog) : DialogBase.DialogClickListener{
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        dialog.dismiss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
