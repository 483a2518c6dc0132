/*
 * Renders message items whose own layout ids double as view types, and auto-scrolls the attached
 * list whenever items are inserted. Attaching stores the RecyclerView and registers the insert
 * observer. Detaching clears that reference and unregisters the observer, so scrolling happens
 * only while attached. Each item binds itself into the binding created for its layout.
 */
package com.evdanix.english.words.adapter

import android.content.Context
import android.view.animation.LinearInterpolator
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.BaseDataBindingAdapter
import com.evdanix.english.words.business.plan.conversation.message.MessageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PersonalityPlanAdapter(private val context: Context, private val diffCallback: DiffUtil.ItemCallback<MessageItem>) :
        BaseDataBindingAdapter<MessageItem, ViewDataBinding>(context, diffCallback) {
    /**
     * Non-null only between attach and detach; read by the insert observer and exposed through
     * getRecyclerView.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * After any insert, waits 150 ms, then scrolls by ScreenUtils.getAppScreenHeight() over 2500 ms at constant speed.
     * recyclerView is read after the delay, so a detach in between means no scroll.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(150)
                recyclerView?.smoothScrollBy(
                    0, ScreenUtils.getAppScreenHeight(), LinearInterpolator(), 2500
                )
            }
        }
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Registering here rather than at construction ties the observer to the attachment, so
        // after detach no new scroll jobs are launched.
        registerAdapterDataObserver(dataObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        unregisterAdapterDataObserver(dataObserver)
    }

    override fun onBindItem(binding: ViewDataBinding?, item: MessageItem, holder: RecyclerView.ViewHolder) {
        item.bind(binding)
    }

    /**
     * The view type already is a layout resource id, taken from the item in getItemViewType, so it
     * is passed through unchanged for inflation.
     */
    override fun getLayoutRes(viewType: Int) = viewType

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getLayoutId()
    }
}
