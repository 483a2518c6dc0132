/*
 * Tests LiveDataRequestState and ToastingRequestStatePoster. States set while the observer is
 * inactive are all delivered in order once it resumes; they are not collapsed to the last value.
 * The poster writes a message string into the wrapped state for disconnect and exception states,
 * and passes other states through unchanged.
 */
package com.evdanix.arch

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.utils.ViewState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Request states reach the screen in order, and failures carry the message shown to the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestStateTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun statesSetWhileTheScreenIsAwayArriveInOrderOnReturn() {
        val state = LiveDataRequestState()
        val owner = Owner()
        owner.registry.currentState = Lifecycle.State.RESUMED
        val seen = mutableListOf<StateType>()
        state.observe(owner) { seen.add(it.type) }
        // CREATED is below STARTED, so the observer is inactive while the three states are set.
        owner.registry.currentState = Lifecycle.State.CREATED

        state.setState(ViewState.LOADING_STATE)
        state.setState(ViewState.SUCCESS_STATE)
        state.setState(ViewState.COMPLETE_STATE)
        owner.registry.currentState = Lifecycle.State.RESUMED

        // NULL_DATA is the value delivered at observe time, while the owner was still RESUMED.
        assertEquals(listOf(StateType.NULL_DATA, StateType.LOADING, StateType.SUCCESS, StateType.COMPLETE), seen)
    }

    @Test
    fun failuresCarryTheMessageAndOtherStatesPassUnchanged() {
        val origin = LiveDataRequestState()
        val poster = ToastingRequestStatePoster.create(origin)

        poster.setState(ViewState.DISCONNECT_STATE)
        // For a disconnect, the origin holds the message string, not the ViewState.
        assertEquals("网络连接异常，请检查网络", origin.state.value)

        poster.setState(ViewState(StateType.EXCEPTION, IllegalStateException("boom")))
        // For an exception, the message is the throwable's toString: the class name, a colon, then
        // its message.
        assertEquals("java.lang.IllegalStateException: boom", origin.state.value)

        poster.setState(ViewState.SUCCESS_STATE)
        assertEquals(StateType.SUCCESS, poster.state.type)
    }
}
