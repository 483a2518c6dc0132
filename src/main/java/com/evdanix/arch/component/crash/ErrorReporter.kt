/*
 * When AppInfoFacade.isDebug2() is true, rethrows the throwable wrapped in a RuntimeException;
 * otherwise logs its stack trace through xlog.
 */
package com.evdanix.arch.component.crash

import android.util.Log
import com.evdanix.frame.AppInfoFacade
import com.tencent.mars.xlog.Log as XLog

object ErrorReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        if (AppInfoFacade.isDebug2()) {
            throw RuntimeException(throwable)
        }
        XLog.e("ViewModelStore", Log.getStackTraceString(throwable))
    }
}
