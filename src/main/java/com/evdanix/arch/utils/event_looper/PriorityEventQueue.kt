/*
 * Keeps pending WaitableEvents in a LinkedList ordered by EventComparator and gives subclasses a
 * Queue view of that list. Adding through the view skips events that are already present, then
 * re-sorts. poll and remove re-sort before taking the head, so priority changes made after
 * insertion count at removal time. The other Queue methods act on the list directly, without
 * sorting.
 */
package com.evdanix.arch.utils.event_looper

import com.evdanix.arch.utils.event_looper.event.WaitableEvent
import java.util.LinkedList
import java.util.Queue

/**
 * 事件优先级比较类
 */
private object EventComparator : Comparator<WaitableEvent> {

    /**
     * 事件优先级比较
     *
     * @return Int 如果event1的priority小于event2，则返回-1；priority相同时isAlwaysValid为true的事件在前
     */
    override fun compare(event1: WaitableEvent, event2: WaitableEvent): Int {
        // A smaller priority value comes first; on a tie, an always-valid event goes before one
        // that is not. For example, A(priority 2), B(1, not always valid) and C(1, always valid)
        // sort to C, B, A.
        return when {
            event1.priority < event2.priority -> -1
            event1.priority > event2.priority -> 1
            event1.isAlwaysValid() == event2.isAlwaysValid() -> 0
            event1.isAlwaysValid() -> -1
            else -> 1
        }
    }
}

/**
 * 基于队列的优先级事件队列
 * 插入事件后根据[WaitableEvent.priority]对队列重新排序，使队首元素始终为下一个处理的事件，
 * 请注意，仅在插入事件后以及取出事件前会进行排序，该类**不会主动检测**事件的[WaitableEvent.priority]改变而进行排序
 */
abstract class PriorityEventQueue : EventSink {


    /**
     * 执行事件队列
     */
    private val eventQueue = LinkedList<WaitableEvent>()

    private val queueView = QueueView()

    /**
     * 将 LinkedList 作为 Queue 返回
     */
    @Synchronized
    protected fun asQueue(): Queue<WaitableEvent> = queueView

    /**
     * 插入事件（已存在时不重复插入），并重新排序
     */
    private fun insertSorted(event: WaitableEvent?): Boolean {
        event ?: return false
        // The duplicate check uses the events' equals, so offering the same event again only
        // re-sorts the list and returns false.
        val added = if (!eventQueue.contains(event)) {
            eventQueue.add(event)
        } else {
            false
        }
        sortQueue()
        return added
    }

    /**
     * 根据优先级对当前事件队列重新排序
     */
    fun sortQueue() {
        // sortWith is stable, so events that the comparator ranks equal keep their insertion
        // order.
        eventQueue.sortWith(EventComparator)
    }


    private inner class QueueView : Queue<WaitableEvent> {

        private val events: LinkedList<WaitableEvent> = eventQueue

        override val size: Int
            get() = events.size

        override fun add(element: WaitableEvent?) = insertSorted(element)

        override fun offer(element: WaitableEvent?) = insertSorted(element)

        override fun poll(): WaitableEvent {
            sortQueue()
            return eventQueue.poll()
        }

        override fun remove(): WaitableEvent {
            sortQueue()
            return eventQueue.remove()
        }

        /**
         * This goes around insertSorted: there is no duplicate check and no sort until the next
         * add, offer, poll, remove or sortQueue.
         */
        override fun addAll(elements: Collection<WaitableEvent>) = events.addAll(elements)

        override fun contains(element: WaitableEvent?): Boolean = events.contains(element)

        override fun clear() = events.clear()

        override fun containsAll(elements: Collection<WaitableEvent>) = events.containsAll(elements)

        override fun element() = events.element()

        override fun remove(element: WaitableEvent?): Boolean = events.remove(element)

        override fun peek(): WaitableEvent? = events.peek()

        override fun isEmpty() = events.isEmpty()

        override fun iterator(): MutableIterator<WaitableEvent> = events.iterator()

        override fun removeAll(elements: Collection<WaitableEvent>) = events.removeAll(elements)

        override fun retainAll(elements: Collection<WaitableEvent>) = events.retainAll(elements)

    }
}
