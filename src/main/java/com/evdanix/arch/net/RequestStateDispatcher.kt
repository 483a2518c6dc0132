/*
 * Fans each ViewState out to every registered RequestCallback2, calling one callback per state
 * type in registration order. A linked set holds the listeners, so a listener added twice is held
 * once. COMPLETE is the only type that empties the set: each listener gets onRetry and is then
 * removed, so later states reach only listeners added afterwards. observe, bindLifecycle and state
 * report an UnsupportedOperationException to ErrorReporter instead of throwing, and state returns
 * DISCONNECT_STATE.
 */
package com.evdanix.arch.net

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.evdanix.arch.component.crash.ErrorReporter
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.utils.ViewState

// 派发本地请求生命周期  一对多，界面只需要实现具体接口
class RequestStateDispatcher : StateHolder {
  private val listeners = linkedSetOf<RequestCallback2>()

  override fun setState(requestState: ViewState) {
    if (requestState.type == StateType.COMPLETE) {
      // An explicit iterator lets each listener be removed during the walk; removing inside
      // forEach would throw ConcurrentModificationException.
      val iterator = listeners.iterator()
      while (iterator.hasNext()) {
        iterator.next().onRetry()
        iterator.remove()
      }
    }
    // 成功
    if (requestState.type == StateType.SUCCESS) {
      listeners.forEach {
        it.showContent()
      }
    }
    // 异常
    if (requestState.type == StateType.EXCEPTION) {
      val state = requestState.value
      // Only an Exception value is passed on; any other value, including a String, becomes
      // showError(null).
      if (state is Exception) {
        listeners.forEach {
          it.showError(state)
        }
      } else {
        listeners.forEach {
          it.showError(null)
        }
      }
    }

    if (requestState.type == StateType.LOADING) {
      listeners.forEach {
        it.hideLoading()
      }
    }

    // 断网
    if (requestState.type == StateType.DISCONNECT) {
      listeners.forEach {
        it.showEmpty()
      }
    }
    if (requestState.type == StateType.NULL_DATA) {
      listeners.forEach {
        it.showLoading()
      }
    }
  }

  override fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState>) {
    ErrorReporter.report(UnsupportedOperationException())
  }

  override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
    ErrorReporter.report(UnsupportedOperationException())
  }

  override val state: ViewState
    get() {
      ErrorReporter.report(UnsupportedOperationException())
      return ViewState.DISCONNECT_STATE
    }

  fun addListener(callback: RequestCallback2) {
    listeners.add(callback)
  }

}
