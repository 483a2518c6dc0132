/*
 * Adapts ListAdapter to data-binding rows. onCreateViewHolder inflates the layout that
 * getLayoutRes picks and wires the click handlers once per holder. onBindViewHolder gets the
 * binding back from the row view and passes it, with the current item, to onBindItem. Click
 * callbacks are read at tap time, so they can be set before or after rows exist.
 */
package com.evdanix.arch.binding.viewadapter.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDataBindingAdapter<M, B : ViewDataBinding>(activityContext: Context, config: AsyncDifferConfig<M>) : ListAdapter<M, RecyclerView.ViewHolder>(config) {

    /**
     * Setters are public but the fields are only readable by subclasses; null means taps are
     * ignored.
     */
    protected var onItemClickListener: ((item: M, position: Int) -> Unit)? = null
        private set
    protected var onItemLongClickListener: ((item: M, position: Int) -> Unit)? = null
        private set

    constructor(activityContext: Context, diffCallback: DiffUtil.ItemCallback<M>) : this(activityContext, AsyncDifferConfig.Builder(diffCallback).build())

    private val context = activityContext

    protected abstract fun getLayoutRes(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The
        // activity context's theme is used for inflation rather than the parent's.
        val binding : B = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutRes(viewType), parent, false)
        return BaseBindingViewHolder(binding.root).also { b ->
            b.itemView.setOnClickListener {
                onItemClickListener?.let {
                    // adapterPosition is NO_POSITION while the row is being removed or the adapter
                    // is changing, so such taps are dropped rather than calling getItem with -1.
                    val pos = b.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) it(getItem(pos), pos)
                }
            }

            b.itemView.setOnLongClickListener {
                onItemLongClickListener?.let {
                    val pos = b.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) it(getItem(pos), pos)
                    // With a listener set, the long press is consumed even if the position was
                    // invalid. Without one, false lets the normal click handling proceed.
                    return@setOnLongClickListener true
                }
                return@setOnLongClickListener false
            }
        }
    }

    override fun submitList(list: List<M>?) {
        // A null list becomes an empty one, so the differ clears all rows.
        super.submitList(list ?: emptyList())
    }

    protected abstract fun onBindItem(binding: B?, item: M, holder: RecyclerView.ViewHolder)


    fun setOnItemClickListener(onItemClickListener: ((item: M, position: Int) -> Unit)) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: ((item: M, position: Int) -> Unit)) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is null if the row view was not inflated through DataBindingUtil, so onBindItem
        // must accept a null binding.
        val binding = DataBindingUtil.getBinding<B>(holder.itemView)
        onBindItem(binding, getItem(position), holder)
        // Applies the new values now instead of on the next frame, so the row is measured with the
        // current item.
        binding?.executePendingBindings()
    }

    internal class BaseBindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
