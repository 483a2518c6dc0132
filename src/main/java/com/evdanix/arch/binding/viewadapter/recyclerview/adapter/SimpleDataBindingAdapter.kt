/*
 * Uses one fixed layout for every view type, so subclasses only write onBindItem.
 */
package com.evdanix.arch.binding.viewadapter.recyclerview.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

abstract class SimpleDataBindingAdapter<M, B : ViewDataBinding> : BaseDataBindingAdapter<M, B> {

    private val layoutRes: Int

    constructor(context: Context, layout: Int, diffCallback: DiffUtil.ItemCallback<M>) : super(context, diffCallback) {
        this.layoutRes = layout
    }

    @LayoutRes
    override fun getLayoutRes(viewType: Int): Int {
        return layoutRes
    }
}
