/*
 * Extensions that bind views to StateHolder updates, add debounced clicks and visibility helpers,
 * and search view trees. The observers are registered with a LifecycleOwner, so they stop when it
 * is destroyed. The two-argument bindToPoster forms both delegate to the StatefulView extension.
 */
@file:JvmName("ViewExtensionsKt")

package com.evdanix.arch.coroutine

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evdanix.arch.base.StatefulView
import com.evdanix.arch.binding.viewadapter.DebouncedClickListener
import com.evdanix.arch.utils.StateHolder
import com.evdanix.arch.utils.StateType

/**
 * Only COMPLETE changes this view: it stops the refresh spinner, and other state types leave it
 * spinning.
 */
fun SwipeRefreshLayout.bindToPoster(lifecycleOwner: LifecycleOwner, mutableLiveData: StateHolder) {
    mutableLiveData.observe(lifecycleOwner, Observer {
        if (it.type == StateType.COMPLETE) {
            this.isRefreshing = false
        }
    })
}

/**
 * Each state type maps to one StatefulView call. The checks are independent ifs on the same type,
 * so only the matching branch runs.
 */
fun StatefulView.bindToPoster(lifecycleOwner: LifecycleOwner, poster: StateHolder) {
    poster.observe(lifecycleOwner, Observer {
        if (it.type == StateType.COMPLETE) {
            onRetry()
        }

        if (it.type == StateType.SUCCESS) {
            showContent()
        }

        if (it.type == StateType.EXCEPTION) {
            val t = it.value
            // Only an Exception value is passed on; any other value, including a non-Exception
            // Throwable, shows the error with null.
            if (t is Exception) {
                showError(t)
            } else {
                showError(null)
            }
        }

        if (it.type == StateType.LOADING) {
            hideLoading()
        }

        if (it.type == StateType.DISCONNECT) {
            showEmpty()
        }

        if (it.type == StateType.NULL_DATA) {
            showLoading()
        }
    })
}

fun bindToPoster(lifecycleOwner: LifecycleOwner, mutableLiveData: StateHolder, callback: StatefulView) {
    callback.bindToPoster(lifecycleOwner, mutableLiveData)
}

/**
 * A separate JVM name is needed because this extension and the three-argument top-level function
 * compile to the same static signature.
 */
@JvmName("bindOwnerToPoster")
fun LifecycleOwner.bindToPoster(poster: StateHolder, callback: StatefulView) {
    callback.bindToPoster(this, poster)
}

fun View.setOnClickListenerX(onClickCallBack: (View) -> Unit) {
    // Clicks go through DebouncedClickListener, so onClickCallBack runs only for the taps that its
    // onDebouncedClick lets through.
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            onClickCallBack.invoke(v)
        }
    })
}

/**
 * visible wins. When it is false, invisible picks INVISIBLE (keeps its space) over GONE; for
 * example (false, true) gives INVISIBLE.
 */
fun View.setVisibilityX(visible: Boolean, invisible: Boolean = false) {
    if (visible) {
        visibility = View.VISIBLE
    } else {
        visibility = if (invisible) View.INVISIBLE else View.GONE
    }
}

/**
 * A depth-first search in child order that checks the view itself before its children and returns
 * the first match, or null if nothing matches.
 */
fun View.findViewByIf(condition: (View) -> Boolean): View? {
    if (condition(this)) {
        return this
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // A child ViewGroup is tested by the recursive call, which checks the group itself
            // before its descendants.
            if (child is ViewGroup) {
                val findViewByIf = child.findViewByIf(condition)
                if (findViewByIf != null) {
                    return findViewByIf
                }
            } else {
                // Leaf children are tested directly, and the matching child is returned.
                if (condition(child)) {
                    return this.getChildAt(i)
                }
            }
        }
    }
    return null
}

fun Fragment.findViewByIf(condition: (View) -> Boolean): View? {
    // Returns null when the fragment has no view yet or its view has been destroyed.
    return this.view?.findViewByIf(condition)
}
