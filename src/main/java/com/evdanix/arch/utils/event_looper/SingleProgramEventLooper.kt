/*
 * Runs posted events one at a time on the main dispatcher. post queues the event and starts a loop
 * coroutine unless one is already active. Each round starts the current event, suspends in
 * awaitEvent until it finishes, clears it and waits 100 ms. On ON_DESTROY of an observed owner, it
 * empties the queue, cancels the loop and drops the current event.
 */
package com.evdanix.arch.utils.event_looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.evdanix.arch.utils.event_looper.event.WaitableEvent
import com.evdanix.arch.utils.event_looper.event.awaitEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [WaitableEvent] 的串行执行队列，可选择生命周期感知或者手动清除
 * @property scope CoroutineScope
 */
class SingleProgramEventLooper(private val scope: CoroutineScope = GlobalScope) : PriorityEventQueue(), LifecycleEventObserver, LifecycleAware {


    /**
     * 当前任务
     */
    private var job: Job? = null

    /**
     * 当前正在处理的事件对象
     */
    private var currentEvent: WaitableEvent? = null


    /**
     * 派发事件
     *
     * @param event WaitableEvent
     */
    @Synchronized
    override fun post(event: WaitableEvent) {
        asQueue().offer(event)
        // The active loop will reach the newly queued event, so no second coroutine is launched.
        if (job?.isActive == true) return
        launchLoop()
    }

    fun hasCurrentEvent(): Boolean = currentEvent != null

    fun cancelJob() {
        if (job?.isActive == true) {
            job?.cancel()
        }
    }

    fun drain() {
        launchLoop()
    }

    /**
     * 开始循环
     */
    @Synchronized
    private fun launchLoop() {
        //开启新协程之前判断旧协程是否存活
        if (job?.isActive == true) return
        job = scope.launch(Dispatchers.Main) {
            while (asQueue().isNotEmpty() || currentEvent != null) {
                // A new event is taken only when there is no unfinished current event and the
                // queue head reports isAlwaysValid.
                if (currentEvent?.isDone() != false && asQueue().peek().isAlwaysValid()) {
                    //恒定有效，表示不该抛弃
                    currentEvent = asQueue().poll()
                }
                currentEvent?.start()
                currentEvent?.let { awaitEvent(it) }
                // The current event is cleared after each one, so the loop condition and
                // hasCurrentEvent reflect only work that is still in progress.
                currentEvent = null
                //每个事件执行间隔100ms
                delay(100L)
            }
        }
    }

    private fun clearAll() {
        asQueue().clear()
        cancelJob()
        currentEvent = null
    }

    /**
     * 观察生命周期
     */
    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * 管理生命周期状态，销毁时清空队列并取消任务
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            clearAll()
        }
    }
}
