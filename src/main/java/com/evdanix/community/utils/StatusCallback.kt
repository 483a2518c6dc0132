/*
 * Turns the flags produced by StatusChecker into either a toast or a call to the wrapped
 * ResultHandler. The branches are tested in a fixed order: error, overdue class, closed community,
 * success, abnormal post. handle is reached only when bit 1 is set and bits 2, 8, 0x10 and the
 * sign bit are all clear. For example, 5 (1|4) calls handle(0), while 0x11 calls handle(1).
 */
package com.evdanix.community.utils

import com.evdanix.community.R
import com.evdanix.community.utils.StatusChecker.CheckCallback
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.tool_core.helper.ToastHelper
import com.tencent.mars.xlog.Log

class StatusCallback(okCallback: ResultHandler) : CheckCallback() {
    private val parent: ResultHandler = okCallback
    override fun onResult(result: Int) {
        if (StatusChecker.isError(result)) {
            ToastHelper.show(AppContextHolder.getContext().getString(R.string.community_error))
        } else if (StatusChecker.isClassOverdue(result)) {
            ToastHelper.show(AppContextHolder.getContext().getString(R.string.community_class_overdue))
        } else if (StatusChecker.isCommunityClosed(result)) {
            ToastHelper.show(AppContextHolder.getContext().getString(R.string.community_communityno))
        } else if (StatusChecker.isSuccess(result)) {
            ToastHelper.show(AppContextHolder.getContext().getString(R.string.community_communityno))
        } else if (StatusChecker.isPostAbnormal(result)) {
            Log.e("CommunityStatus", "帖子异常")
            parent.handle(1)
        } else {
            parent.handle(0)
        }
    }

    interface ResultHandler {
        fun handle(code: Int)

        companion object
    }

}
