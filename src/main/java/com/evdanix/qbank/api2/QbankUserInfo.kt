/*
 * Exposes the current user from UserInfoFacade, returning "" for a null name or avatar, and checks
 * VIP status against the sku that QbankAppInfo.customerInt gives.
 */
package com.evdanix.qbank.api2

import android.util.Log
import com.evdanix.frame.UserInfoFacade

object QbankUserInfo {

    /** Java callers (the share views) reach the object through this name. */
    @JvmField
    val instance: QbankUserInfo = this

    val userId: Long
        get() = UserInfoFacade.getUserId2()

    val userName: String
        get() = UserInfoFacade.getUserName2() ?: ""

    val userAvatar: String
        get() = UserInfoFacade.getUserPic2() ?: ""

    val isVip: Boolean
        get() {
            // Frame 2 is the caller of this getter, so the log shows the line it was called from.
            val element = Thread.currentThread().stackTrace[2]
            Log.e(
                "UserInfo",
                "(getUserVip:" + element.lineNumber + ") UserIsVip=" + UserInfoFacade.isVip2()
            )

            return UserInfoFacade.isSkuVip2(QbankAppInfo.customerInt.toLong())
        }

}
