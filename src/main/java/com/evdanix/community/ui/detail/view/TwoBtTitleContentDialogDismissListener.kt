/*
 * Dismisses the CommunityTwoBtTitleContentDialog passed in when the bound button is clicked. The
 * dismissal is wrapped by NBS click enter and exit calls.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import com.evdanix.tool_core.base.DialogBase
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

internal class TwoBtTitleContentDialogDismissListener(private val dialog : CommunityTwoBtTitleContentDialog): DialogBase.DialogClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        dialog.dismiss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
