/*
 * Dismisses the CommunityTwoBtTitleContentDialog given at construction when its cancel button is
 * clicked. NBS click instrumentation brackets the dismissal.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import com.evdanix.tool_core.base.DialogBase
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

internal class TwoBtTitleContentDialogCancelListener(private val dialog: CommunityTwoBtTitleContentDialog) : DialogBase.DialogClickListener{
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        dialog.dismiss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
