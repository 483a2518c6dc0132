/*
 * Data-binding RecyclerView adapter for a wheel-style list that binds each WheelItem to the
 * words_item_simple_wheel layout through the BR.item variable. DiffUtil compares items by their
 * text. While attached, the adapter holds the RecyclerView and a data observer, so a non-zero
 * defaultPosition is scrolled to on attach and again after each full data change.
 */
package com.evdanix.english.words.adapter

import android.app.Activity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.BaseDataBindingAdapter
import com.evdanix.english.words.BR
import com.evdanix.english.words.R

class SimpleWheelAdapter<T : SimpleWheelAdapter.WheelItem>(
    activityContext: Activity,
    val defaultPosition: Int = 0
) :
    BaseDataBindingAdapter<T, ViewDataBinding>(
        activityContext, object : DiffUtil.ItemCallback<T>() {
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return oldItem.item == newItem.item && oldItem.gravity == newItem.gravity
            }

            /**
             * Identity is the text alone, so two entries with equal item but different gravity
             * count as one item whose contents changed.
             */
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return oldItem.item == newItem.item
            }

        }
    ) {
    private var recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // A defaultPosition of 0 makes no scroll call.
        defaultPosition.takeIf { it != 0 }?.run {
            this@SimpleWheelAdapter.recyclerView?.scrollToPosition(this)
        }
        registerAdapterDataObserver(dataChangeObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Dropping the reference and the observer here keeps onChanged from scrolling a view that
        // is no longer attached.
        this.recyclerView = null
        unregisterAdapterDataObserver(dataChangeObserver)
    }

    private val dataChangeObserver = object : RecyclerView.AdapterDataObserver() {
        // Only onChanged is overridden, so range notifications alone do not re-scroll.
        override fun onChanged() {
            super.onChanged()
            defaultPosition.takeIf { it != 0 }?.run {
                this@SimpleWheelAdapter.recyclerView?.scrollToPosition(this)
            }
        }
    }

    override fun onBindItem(binding: ViewDataBinding?, item: T, holder: RecyclerView.ViewHolder) {
        binding?.setVariable(BR.item, item)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.words_item_simple_wheel
    }


    interface WheelItem {
        val item: CharSequence
        val gravity: Int
    }
}
