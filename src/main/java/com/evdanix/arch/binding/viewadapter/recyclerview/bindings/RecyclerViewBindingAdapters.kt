/*
 * Data-binding attributes that set adapters, dividers, page padding and grid span counts on
 * RecyclerView and ViewPager2.
 */
package com.evdanix.arch.binding.viewadapter.recyclerview.bindings

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager.LayoutManagerFactory

/**
 * 系统RV的数据绑定
 */
object RecyclerViewBindingAdapters {

    /**
     * app:bindAdapter
     */
    @BindingAdapter(value = [("app:bindAdapter")])
    @JvmStatic
    fun bindAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        view.adapter = adapter
    }

    /**
     * app:dividerLine
     */
    @BindingAdapter(value = [("app:dividerLine")])
    @JvmStatic
    fun bindDividerLine(view: RecyclerView, lineManagerFactory: LayoutManagerFactory.DividerFactory) {
        // Each call adds one more decoration and never removes earlier ones, so rebinding stacks
        // dividers.
        view.addItemDecoration(
            lineManagerFactory.create(view)
        )
    }

    /**
     * app:bindPagerAdapter
     */
    @BindingAdapter(value = [("app:bindPagerAdapter")])
    @JvmStatic
    fun bindPagerAdapter(view: ViewPager2, adapter: RecyclerView.Adapter<*>?) {
        view.adapter = adapter
    }

    /**
     * 设置VP的padding
     */
    @BindingAdapter(value = ["app:pagerPaddingLeft", "app:pagerPaddingTop", "app:pagerPaddingRight", "app:pagerPaddingBottom"],requireAll = false)
    @JvmStatic
    fun setPagerPadding(view:ViewPager2, left:Int, top:Int, right:Int, bottom:Int){
        // This assumes the pager's first child is its RecyclerView; if it is not, the cast throws
        // ClassCastException.
        val recyclerView = view.getChildAt(0) as RecyclerView
        // Because requireAll is false, an attribute left out arrives as 0.
        recyclerView.setPadding(left, top, right, bottom)
        // This lets the next and previous pages show inside the padding instead of being clipped.
        recyclerView.clipToPadding = false
    }

    /**
     * app:bindSpanCount
     */
    @BindingAdapter(value = [("app:bindSpanCount")])
    @JvmStatic
    fun bindSpanCount(view: RecyclerView, spanCount: Int) {
        // Zero or negative counts are ignored, so the current span count stays.
        if (spanCount <= 0) {
            return
        }
        val layoutManager = view.layoutManager
        // Other layout managers are left alone, and so is a RecyclerView whose layout manager is
        // not set yet.
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount = spanCount
        }
    }
}
