/*
 * Lets an object attach itself to a LifecycleOwner's lifecycle.
 */
package com.evdanix.arch.utils.event_looper

import androidx.lifecycle.LifecycleOwner

/**
 * 生命周期意识
 */
interface LifecycleAware{
    fun observeLifecycle(lifecycleOwner: LifecycleOwner)
}
