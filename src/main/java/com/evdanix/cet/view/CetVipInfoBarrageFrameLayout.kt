/*
 * Scrolls a horizontal ticker of item views from right to left. setData resets the views and data,
 * and startMainJob launches a main-thread coroutine that calls scrollBarrages every
 * REFRESH_DURATION ms. Each tick shifts every active view left and moves views that have fully
 * left the screen into a cache. A new view enters at the right edge once the last one has moved
 * VIEW_INTERVAL past it. Views are reused from the cache and bound to items cycling through mData;
 * the loop only stops through cancelMainJob or setData.
 */
package com.evdanix.cet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.evdanix.cet.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class CetVipInfoBarrageFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * About 2 px per 16 ms, roughly 125 px per second, not counting the time each tick itself
     * takes.
     */
    val REFRESH_DURATION: Long = 16 //平均刷新时间间隔//控制刷新间隔
    val REFRESH_DISTANCE: Float = 2f //控制滚动速度
    val VIEW_INTERVAL = ConvertUtils.dp2px(80f) //view之间的间距

    var mPlayIndex = 0
    /**
     * Ordered by entry, so the last element is the rightmost view.
     */
    val mBarrageViews = mutableListOf<View>()
    val mBarrageCacheViews = mutableListOf<View>()
    val mData = mutableListOf<BarrageItem>()
    var mMainJob: Job? = null
    var mContext: Context = context

    init {
        initViews()
    }

    /**
     * With an empty list no job starts, so nothing scrolls.
     */
    fun setData(data: List<BarrageItem>) {
        cancelMainJob()

        mPlayIndex = 0
        removeBarrageViews()
        this.mData.clear()
        this.mData.addAll(data)
        startMainJob()
    }

    private fun removeBarrageViews() {
        mBarrageViews.forEach {
            removeView(it)
        }
        mBarrageViews.clear()
    }

    fun cancelMainJob() {
        mMainJob?.cancel()
    }

    fun startMainJob() {
        mMainJob?.cancel()
        if (mData.isNotEmpty()) {
            mMainJob = GlobalScope.launch(Dispatchers.Main) {
                while (true) {
                    scrollBarrages()
                    delay(REFRESH_DURATION)
                }
            }
        }
    }

    /**
     * A view is cached once translationX ≤ -width, meaning its right edge has passed the left
     * edge. Example: in a 1080 px layout, a last view at translationX 600 with width 300 leaves a
     * 180 px gap, and a new view is added only if that gap is at least VIEW_INTERVAL.
     */
    private fun scrollBarrages() {
        mBarrageViews.forEach {
            it.translationX -= REFRESH_DISTANCE
            if (it.translationX < 0 && abs(it.translationX) >= it.width) {
                mBarrageCacheViews.add(it)
            }
        }
        // Removal happens in a second pass because removing inside the first forEach would throw
        // ConcurrentModificationException.
        mBarrageCacheViews.forEach {
            mBarrageViews.remove(it)
        }
        if (mBarrageViews.size > 0) {
            val lastView = mBarrageViews[mBarrageViews.size - 1]
            if (width - lastView.translationX - lastView.width >= VIEW_INTERVAL) {
                val btv = createBarrageView(mPlayIndex)
                mPlayIndex++
                if (!mBarrageViews.contains(btv)) {
                    mBarrageViews.add(btv)
                    addView(btv)
                }
            }
        } else {
            val btv = createBarrageView(mPlayIndex)
            mPlayIndex++
            if (!mBarrageViews.contains(btv)) {
                mBarrageViews.add(btv)
                addView(btv)
            }
        }
    }

    /**
     * Reuses the oldest cached view, which is still attached, or inflates a new one placed 50 dp
     * below the status bar. Either way the view starts at translationX = layout width, just off
     * the right edge.
     */
    private fun createBarrageView(itemIndex: Int): View {
        // Empty data gives index 0, and the bounds check below then skips binding.
        val itemIndexPlay = if (mData.size > 0) itemIndex % mData.size else 0
        val view = if (mBarrageCacheViews.isNotEmpty()) {
            val recycler = mBarrageCacheViews[0]
            mBarrageViews.add(recycler)
            mBarrageCacheViews.remove(recycler)
            recycler
        } else {
            val rateProgress =
                LayoutInflater.from(mContext)
                    .inflate(R.layout.cet_item_vip_info_barrage, this, false)
            val params = LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = ImmersionBar.getStatusBarHeight(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) + ConvertUtils.dp2px(50f)
            rateProgress.layoutParams = params
            rateProgress
        }

        if (itemIndexPlay < mData.size) {
            view.findViewById<SimpleDraweeView>(R.id.sdv_barrage_item_header).apply {
                val headImg = mData[itemIndexPlay].getImageUrl()
                // Hides the avatar when there is no image URL.
                if (headImg.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    this.setImageURI(headImg)
                }
            }

            view.findViewById<TextView>(R.id.tv_barrage_item_content).text =
                mData[itemIndexPlay].getContent()

        }
        view.translationX = width.toFloat()
        return view
    }

    private fun initViews() {

    }

    /**
     * Supplies what each view shows; SimpleBarrageItem just returns fixed values.
     */
    interface BarrageItem {
        fun getImageUrl(): String?
        fun getContent(): String
    }

    class SimpleBarrageItem(
        private val imgS: String?,
        private val content: String
    ) : BarrageItem {

        override fun getImageUrl(): String? = imgS
        override fun getContent(): String = content
    }
}
