/*
 * Keeps the current ViewState in an InactiveCacheLiveData seeded with initializeState, so state
 * has a value from construction on. setState writes through setValue, observe registers
 * lifecycle-bound observers, and state reads the held value back.
 */
package com.evdanix.arch.net

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.evdanix.arch.component.view_model.InactiveCacheLiveData
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.ViewState

/**
 * 基于LiveData的请求状态管理
 */
open class LiveDataRequestState(initializeState: ViewState = ViewState.NULL_DATA_STATE) : StateHolder {
  /**
   * Defaults to the null-data state, so state has a value before any setState.
   */
  private val stateLiveData = InactiveCacheLiveData(initializeState)

  override fun setState(requestState: ViewState) {
    stateLiveData.setValue(requestState)
  }

  override fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState>) {
    stateLiveData.observe(lifecycleOwner, observer)
  }

  override val state: ViewState
    get() {
      return stateLiveData.value!!
    }

  /**
   * Removes every observer registered under this owner; observers of other owners stay.
   */
  override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
    stateLiveData.removeObservers(lifecycleOwner)
  }

}
