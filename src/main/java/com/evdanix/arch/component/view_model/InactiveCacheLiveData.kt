/*
 * Buffers values set while this LiveData is inactive in a first-in-first-out list. When it becomes
 * active again it replays them one by one through the base setValue, so observers get every value
 * and not only the last one.
 */
package com.evdanix.arch.component.view_model

import androidx.lifecycle.MutableLiveData
import java.util.LinkedList

/**
 * 在LiveData处于非激活状态时缓存数据，当LiveData重新处于激活状态时将缓存的数据依次分发
 */

class InactiveCacheLiveData<T>(value: T) : MutableLiveData<T>(value) {

    /**
     * LiveData处于激活状态
     */
    private var active: Boolean = true

    /**
     * 缓存的数据集合
     */
    private val pending: LinkedList<T> = LinkedList()

    override fun setValue(value: T) {
        // A value set while earlier ones are still waiting goes to the back of the list, so the
        // order is kept.
        if (!active || pending.isNotEmpty()) {
            pending.add(value)
        } else {
            super.setValue(value)
        }
    }

    /**
     * 将缓存的数据分发到LiveData
     */
    private fun dispatchPending() {
        while (pending.isNotEmpty()) {
            super.setValue(pending.poll())
        }
    }

    override fun onActive() {
        super.onActive()
        active = true
        dispatchPending()
    }

    override fun onInactive() {
        super.onInactive()
        active = false
    }

}
