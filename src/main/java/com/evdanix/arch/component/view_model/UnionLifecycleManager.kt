/*
 * Lifecycle observer that holds insertion-ordered maps linking string keys to observers, and
 * linking keys and LifecycleOwners both ways. Its shown behaviour is removing itself from an
 * owner's lifecycle on ON_DESTROY. Instances come only from the companion's lazy holder, because
 * the constructor is private.
 */
package com.evdanix.arch.component.view_model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.LinkedHashMap

class UnionLifecycleManager private constructor() : LifecycleEventObserver {

    private val keyedObservers: LinkedHashMap<String, Any> = linkedMapOf()

    /**
     * key -> 对应的 LifecycleOwner 列表
     */
    private val ownersByKey: LinkedHashMap<String, List<LifecycleOwner>> = linkedMapOf()

    /**
     * LifecycleOwner -> 对应的 key 列表
     */
    private val keysByOwner: LinkedHashMap<LifecycleOwner, List<String>> = linkedMapOf()


    /**
     * 管理生命周期状态改变，销毁时移除自身的观察
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // After this, the destroyed owner's lifecycle no longer holds a reference to this
            // observer.
            source.lifecycle.removeObserver(this)
        }
    }

    companion object {
        private val instanceLazy: Lazy<UnionLifecycleManager> = lazy { UnionLifecycleManager() }
    }
}
