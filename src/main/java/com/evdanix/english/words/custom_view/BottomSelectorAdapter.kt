/*
 * Binds selector options to a list row layout. Rows are diffed by their value, and the row whose
 * label matches the current selection is disabled.
 */
package com.evdanix.english.words.custom_view

import android.app.Activity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.SimpleDataBindingAdapter
import com.evdanix.english.words.BR
import com.evdanix.english.words.R

class BottomSelectorAdapter<T : SelectorOption<T>>(context: Activity) :
    SimpleDataBindingAdapter<T, ViewDataBinding>(
        context,
        R.layout.words_item_simple_preference_option,
        object : DiffUtil.ItemCallback<T>() {

            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return compareItemIdentity(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return compareItemContents(oldItem, newItem)
            }

            private fun compareItemIdentity(oldItem: T, newItem: T): Boolean {
                return oldItem.value == newItem.value
            }

            /**
             * Contents are compared by value alone, so two items with equal values count as
             * unchanged and the row is not rebound even if their other fields differ.
             */
            private fun compareItemContents(oldItem: T, newItem: T): Boolean {
                return this.compareItemIdentity(oldItem, newItem)
            }
        }) {


    private var selectedItem: T? = null
    fun setSelectedItem(item: T?) {
        notifyDataSetChanged()
        selectedItem = item
    }

    override fun onBindItem(
        binding: ViewDataBinding?,
        item: T,
        holder: RecyclerView.ViewHolder
    ) {
        binding?.setVariable(BR.item, item)
        // With no selection, null differs from any non-null label, so every row stays enabled;
        // otherwise the row whose label equals the selected item's label is disabled.
        binding?.root?.isEnabled = selectedItem?.label != item.label
    }
}
