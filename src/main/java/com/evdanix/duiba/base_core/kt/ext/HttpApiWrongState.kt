package com.evdanix.duiba.base_core.kt.ext

import java.io.IOException
import java.util.Collections
import java.util.WeakHashMap

/** Why a request failed, as ApiObserver classifies it (read with Throwable.getHttpApiFailureCause). */
object HttpApiWrongState {
    /** The server answered a state other than success. */
    const val FAILURE_CAUSE_WRONGSTATE = "failure_cause_wrongstate"
    /** The server answered success but without resInfo. */
    const val FAILURE_CAUSE_NO_INFO = "failure_cause_no_info"
    /** The request did not reach the server (no network, timeout, refused). */
    const val FAILURE_CAUSE_NO_NET = "failure_cause_no_net"
    const val FAILURE_CAUSE_OHTHER = "failure_cause_other"

    internal val causes: MutableMap<Throwable, String> = Collections.synchronizedMap(WeakHashMap())
}

/**
 * The cause set on this throwable, else one of HttpApiWrongState's causes when the message is one,
 * else FAILURE_CAUSE_NO_NET for I/O errors and FAILURE_CAUSE_OHTHER for the rest.
 */
fun Throwable.getHttpApiFailureCause(): String {
    HttpApiWrongState.causes[this]?.let { return it }
    return when {
        message == HttpApiWrongState.FAILURE_CAUSE_NO_INFO || message == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE
                || message == HttpApiWrongState.FAILURE_CAUSE_NO_NET || message == HttpApiWrongState.FAILURE_CAUSE_OHTHER -> message!!
        this is IOException -> HttpApiWrongState.FAILURE_CAUSE_NO_NET
        else -> HttpApiWrongState.FAILURE_CAUSE_OHTHER
    }
}

fun Throwable.setHttpApiFailureCause(cause: String): Throwable {
    HttpApiWrongState.causes[this] = cause
    return this
}

var Throwable.httpApiFailureCause: String
    @JvmName("httpApiFailureCauseOf") get() = getHttpApiFailureCause()
    @JvmName("httpApiFailureCauseSet") set(value) {
        setHttpApiFailureCause(value)
    }
