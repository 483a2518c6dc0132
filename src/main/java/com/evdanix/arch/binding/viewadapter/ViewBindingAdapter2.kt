/*
 * Binding adapters that give layouts a debounced click attribute and visibility attributes that
 * report old and new visibility to an optional listener. They also provide hooks that connect
 * StatefulView and LifecycleAware views to a LifecycleOwner. The state and lifecycle hooks do
 * nothing unless the view implements the matching interface.
 */
package com.evdanix.arch.binding.viewadapter

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import com.evdanix.arch.base.StatefulView
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.setVisibilityX
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.event_looper.LifecycleAware

object ViewBindingAdapter2 {
    interface VisibilityChangeListener {
        fun onVisibilityChanged(oldVisibility: Int, newVisibility: Int)
    }

    @JvmStatic
    @BindingAdapter("android:onClickX")
    fun bindOnClickX(view: View, listener: View.OnClickListener?) {
        // Each binding creates a new DebouncedClickListener, so its 1000 ms window restarts
        // whenever the attribute is rebound. A null listener still installs one that ignores
        // clicks.
        view.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                listener?.onClick(v)
            }
        })
    }

    @JvmStatic
    @BindingAdapter(value = ["app:lifecycleOwner", "app:bindRequestState"], requireAll = true)
    fun bindRequestState(view: View, lifecycleOwner: LifecycleOwner ?, requestState: StateHolder?) {
        // Does nothing when the owner or the state is null or the view does not implement StatefulView.
        if (lifecycleOwner != null && requestState != null && view is StatefulView) {
            bindToPoster(lifecycleOwner, requestState, view)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["app:bindVisibility", "app:bindVisibilityChangeListener"], requireAll = false)
    fun bindVisibility(view: View, visible: Boolean, listener: VisibilityChangeListener ?) {
        val oldVisibility = view.visibility
        view.setVisibilityX(visible)

        // The old value is read before the change, and the reported new value comes from visible
        // alone: true gives VISIBLE and false gives GONE.
        listener?.onVisibilityChanged(oldVisibility, if (visible) View.VISIBLE else View.GONE)
    }

    @JvmStatic
    @BindingAdapter(value = ["app:bindInVisibility", "app:bindVisibilityChangeListener"], requireAll = false)
    fun bindInVisibility(view: View, visible: Boolean, listener: VisibilityChangeListener ?) {
        val oldVisibility = view.visibility
        // Passes true here and reports INVISIBLE for false below, where bindVisibility reports
        // GONE.
        view.setVisibilityX(visible, true)

        listener?.onVisibilityChanged(oldVisibility, if (visible) View.VISIBLE else View.INVISIBLE)
    }

    @JvmStatic
    @BindingAdapter("app:bindLifecycle")
    fun bindLifecycle(view: View, lifecycleOwner: LifecycleOwner?) {
        // Views that are not LifecycleAware, or a layout without an owner yet, ignore this attribute.
        if (view is LifecycleAware && lifecycleOwner != null) {
            view.observeLifecycle(lifecycleOwner)
        }
    }
}
