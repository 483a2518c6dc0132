package com.evdanix.arch.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * 视图状态的持有接口
 */
interface StateHolder {

    /**
     * 获取视图状态
     */
    val state: ViewState

    /**
     * 设置视图状态
     */
    fun setState(viewState: ViewState)

    /**
     * 绑定生命周期管理
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner)

    /**
     * 监听视图状态的变化
     */
    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<ViewState>)
}
