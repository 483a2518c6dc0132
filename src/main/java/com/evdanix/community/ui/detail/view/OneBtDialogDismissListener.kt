/*
 * Dismisses the CommunityOneBtDialog held in a Ref.ObjectRef when its button is clicked. The
 * element is read only at click time, and the cast throws if it is null or of another type.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import com.evdanix.tool_core.base.DialogBase
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import kotlin.jvm.internal.Ref

/**
 * 描述：一个按钮dialog的取消点击事件
 */
internal class OneBtDialogDismissListener(private val dialogRef: Ref.ObjectRef<*>) : DialogBase.DialogClickListener {
    /**
     * 点击事件的触发函数
     */
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        (dialogRef.element as CommunityOneBtDialog).dismiss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
