/*
 * Generic data-binding list adapter that, on every bind, pushes the item, its adapter position and
 * the current item count into the row's binding. When a lifecycle owner was given, it is also set
 * on each binding so LiveData used in the layout can update.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.SimpleDataBindingAdapter
import com.evdanix.english.words.BR

class CommonListAdapter<T>(context: Context, layout: Int, itemCallback: DiffUtil.ItemCallback<T>, private val lifecycleOwner: LifecycleOwner?)
    : SimpleDataBindingAdapter<T, ViewDataBinding>(context, layout, itemCallback) {

    override fun onBindItem(binding: ViewDataBinding?, item: T, holder: RecyclerView.ViewHolder) {
        if (lifecycleOwner != null && binding != null) {
            binding.lifecycleOwner = lifecycleOwner
        }
        binding?.setVariable(BR.item, item)
        // adapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is bound while an
        // adapter change is still pending.
        binding?.setVariable(BR.position, holder.adapterPosition)
        binding?.setVariable(BR.itemCount, itemCount)
    }
}
