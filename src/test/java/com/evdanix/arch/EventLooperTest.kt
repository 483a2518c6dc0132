/*
 * Tests SingleProgramEventLooper on Robolectric's paused main looper. Posted events do not run at
 * once. Once the main looper is advanced they run in ascending priority order, and an instance
 * posted twice runs only once. A LifecycleWaitEvent stays back until its activity reaches
 * ON_RESUME. Each test builds its own looper on a main-dispatcher scope, so queued events run only
 * when the test idles the main looper.
 */
package com.evdanix.arch

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.evdanix.arch.utils.event_looper.SingleProgramEventLooper
import com.evdanix.arch.utils.event_looper.event.BlockEvent
import com.evdanix.arch.utils.event_looper.event.LifecycleWaitEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** UI events queued on the looper run one after another, lowest priority value first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventLooperTest {

    @Test
    fun eventsRunOneAfterAnotherByPriority() {
        // Dispatchers.Main posts to the paused main looper, so nothing posted here runs until the
        // test idles it.
        val looper = SingleProgramEventLooper(CoroutineScope(SupervisorJob() + Dispatchers.Main))
        val ran = mutableListOf<String>()
        looper.post(BlockEvent(3) { ran.add("late") })
        looper.post(BlockEvent(1) { ran.add("first") })
        looper.post(BlockEvent(2) { ran.add("second") })
        assertEquals(emptyList<String>(), ran)

        // idleFor moves the main looper's clock on by two seconds and runs all work due in that
        // time, which empties the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(listOf("first", "second", "late"), ran)
    }

    @Test
    fun theSameEventIsQueuedOnce() {
        val looper = SingleProgramEventLooper(CoroutineScope(SupervisorJob() + Dispatchers.Main))
        var count = 0
        val event = BlockEvent(1) { count++ }
        looper.post(event)
        // Posting the same instance again adds nothing to the queue, so count ends at 1, not 2.
        looper.post(event)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(1, count)
    }

    @Test
    fun aLifecycleWaitRunsOnceItsScreenResumes() {
        val looper = SingleProgramEventLooper(CoroutineScope(SupervisorJob() + Dispatchers.Main))
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).create()
        var count = 0
        looper.post(LifecycleWaitEvent(screen.get(), listOf(Lifecycle.Event.ON_RESUME)) { count++ })
        // The activity is only created, so the wait event stays queued and count stays 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, count)

        screen.start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(1, count)
    }
}
