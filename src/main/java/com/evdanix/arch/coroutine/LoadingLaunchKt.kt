/*
 * Runs a suspending block while pushing view states to every given StateHolder. Each holder gets
 * LOADING first, then SUCCESS after a normal return or an error state chosen by exception type,
 * and always COMPLETE at the end. The ViewModel overload runs on viewModelScope.
 */
package com.evdanix.arch.coroutine

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdanix.arch.component.crash.ErrorReporter
import com.evdanix.arch.utils.ApiException
import com.evdanix.arch.utils.MessageException
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.utils.ViewState
import com.evdanix.frame.AppInfoFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import com.tencent.mars.xlog.Log as XLog

/**
 * True for Retrofit HTTP errors and the listed network, TLS and cancellation exceptions;
 * launchWithLoading uses it to keep these away from ErrorReporter in debug builds.
 */
fun Throwable.isHttpException(): Boolean {
    return (this is retrofit2.HttpException || this is UnknownHostException
            || this is ConnectException || this is SocketTimeoutException
            || this is CancellationException || this is CertPathValidatorException
            || this is SSLHandshakeException || this is SocketException
            || this is ProtocolException)
}

fun CoroutineScope.launchWithLoading(
    vararg poster: StateHolder,
    block: suspend () -> Unit
): Job = launch {
    try {
        poster.forEach {
            it.setState(ViewState.LOADING_STATE)
        }
        block()
        poster.forEach {
            it.setState(ViewState.SUCCESS_STATE)
        }
    } catch (e: Throwable) {
        e.printStackTrace()

        // Branches are tried top to bottom, so an UnknownHostException gets DISCONNECT_STATE and
        // never reaches the generic EXCEPTION branch.
        when {
            e is UnknownHostException -> {
                poster.forEach {
                    it.setState(ViewState.DISCONNECT_STATE)
                }
                XLog.e("launchWithLoading", Log.getStackTraceString(e))
            }
            e is MessageException -> {
                poster.forEach {
                    it.setState(ViewState.NULL_DATA_STATE)
                }
            }
            e is ApiException -> {
                poster.forEach {
                    it.setState(ViewState(StateType.EXCEPTION, e))
                }
            }
            // A cancelled block is logged and shown as empty data rather than an error, and the
            // exception is not rethrown.
            e is CancellationException -> {
                XLog.e("launchWithLoading", Log.getStackTraceString(e))
                poster.forEach {
                    it.setState(ViewState.NULL_DATA_STATE)
                }
            }
            else -> {
                XLog.e("launchWithLoading", Log.getStackTraceString(e))
                // In debug builds ErrorReporter rethrows, so a non-network failure leaves the
                // coroutine after the finally block and its holders never get the EXCEPTION state.
                if (AppInfoFacade.isDebug2() && !e.isHttpException()) {
                    ErrorReporter.report(e)
                }
                poster.forEach {
                    it.setState(ViewState(StateType.EXCEPTION, e))
                }
            }
        }
    } finally {
        // This runs after success, after every handled failure and after the debug rethrow, so
        // each holder ends at COMPLETE_STATE.
        poster.forEach {
            it.setState(ViewState.COMPLETE_STATE)
        }
    }
}

fun ViewModel.launchWithLoading(
    vararg poster: StateHolder,
    block: suspend () -> Unit
): Job = viewModelScope.launchWithLoading(*poster, block = block)
