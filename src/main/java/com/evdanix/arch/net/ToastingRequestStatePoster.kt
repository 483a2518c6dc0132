/*
 * Decorates another StateHolder. setState passes each state through mapState, which shows a short
 * toast for DISCONNECT and EXCEPTION states and rewrites their value, then forwards the result.
 * observe, bindLifecycle and state delegate to the wrapped holder unchanged, and create supplies
 * the default messages.
 */
package com.evdanix.arch.net

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ToastUtils
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.utils.ViewState

/**
 * 弹出提示的请求状态管理
 */
class ToastingRequestStatePoster(private val originPoster: StateHolder,
                                 private val disconnectMessage: String?,
                                 private val exceptionMessage: String?) : StateHolder {
  companion object {
    fun create(originPoster: StateHolder): ToastingRequestStatePoster {
      return ToastingRequestStatePoster(originPoster, "网络连接异常，请检查网络", "网络请求失败")
    }
  }

  override fun setState(requestState: ViewState) {
    originPoster.setState(mapState(requestState))
  }

  override fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState>) {
    originPoster.observe(lifecycleOwner, observer)
  }

  private fun mapState(requestState: ViewState): ViewState {
    when (requestState.type) {
      StateType.DISCONNECT -> {
        // A null message turns off both the toast and the rewrite, so the state passes through as
        // given.
        if (disconnectMessage != null) {
          ToastUtils.showShort(disconnectMessage)
          // The disconnect state's value is replaced by the message text itself.
          return ViewState(requestState.type, disconnectMessage)
        }
      }
      StateType.EXCEPTION -> {
        if (exceptionMessage != null) {
          ToastUtils.showShort(exceptionMessage)
          // The value becomes its toString text rather than exceptionMessage; a null value becomes
          // the string "null".
          return ViewState(requestState.type, requestState.value.toString())
        }
      }
      else -> {

      }
    }
    return requestState
  }

  override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
    originPoster.bindLifecycle(lifecycleOwner)
  }

  override val state: ViewState
    get() = originPoster.state
}
