/*
 * Holds the layout id, main variable and view model that the base activity and fragment bind, plus
 * extra variable-to-value pairs.
 */
package com.evdanix.arch.binding

import android.util.SparseArray
import androidx.lifecycle.ViewModel

/**
 * DataBinding配置，包含BR和ViewModel
 */
class BindingConfig constructor(
        val layoutId: Int, val variableId: Int = -1, val viewModel: ViewModel ?= null
) {
    private val extraBindings = SparseArray<Any>()

    init {
        if (variableId != -1 && viewModel == null) {
            throw RuntimeException("ViewModel == null")
        }
    }

    fun getExtraBindings() = extraBindings

    fun addExtraBinding(variableId: Int, value: Any?): BindingConfig {
        // SparseArray.get returns null both for a missing key and a stored null, so a key first
        // added with null can still be replaced later.
        if (extraBindings.get(variableId) == null) {//不允许重复(第一次绑定的值有效)
            extraBindings.put(variableId, value)
        }
        return this
    }
}
