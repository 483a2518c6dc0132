/*
 * A ViewPager the user cannot swipe that advances on a timer, drawing pages as a stack of cards
 * that shrink and shift behind the current one. Construction installs ZoomPageTransformer and
 * replaces the pager's private scroller by reflection with FixedSpeedScroller, so page changes
 * animate over scrollDuration milliseconds. startAutoScroll posts a message that after 1500 ms
 * moves to the next page, or wraps to 0, and schedules the next message; stopAutoScroll removes
 * pending messages. Auto-advance runs only with an adapter of more than one page.
 */
package com.evdanix.cet.fragment.forum;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.cet.util.DensityUtils;

import java.lang.reflect.Field;

public class RecentBuyCardViewPager extends ViewPager {
    private float pageOffsetDp = 5f;
    /**
     * Fractions of height and width removed per position behind the current card: at position 1 a
     * card is 0.9 wide and 0.8 tall, at position 2 it is 0.8 wide and 0.6 tall.
     */
    private float pageScaleY = 0.2f;
    private float pageScaleX = 0.1f;
    private FixedSpeedScroller scroller;
    /**
     * 毫秒为单位
     */
    public int scrollDuration = 500;

    public RecentBuyCardViewPager(Context context) {
        super(context);
        initScroller();
    }

    public RecentBuyCardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    private void initScroller() {
        // Reverse drawing order draws later pages first, so the current page is drawn on top of
        // the cards stacked behind it.
        setPageTransformer(true, new ZoomPageTransformer());
        //view在绘制前后会调用onDraw,onDrawForeground方法，对应的如果不需要绘制就永远不会调用，起到了优化作用
        setWillNotDraw(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);

        Context context = getContext();
        scroller = new FixedSpeedScroller(context, new AccelerateDecelerateInterpolator());
        //由于我们需要对ViewPager的mScroller进行替换（替换成我们自己的），就需要通过反射得到该field对象，
        // mScroller是ViewPager里面定义的一个成员变量，它是一个Scroller对象
        try {
            // If the field lookup fails, the exception is printed and the pager keeps its default
            // scroller and timing.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, scroller);
            // The duration is copied once here; changing scrollDuration afterwards does not reach
            // the scroller.
            scroller.setDuration(scrollDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Refusing both interception and handling lets touches reach the child cards, so they stay
     * clickable while pages change only through setCurrentItem.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //禁止ViewPager滑动效果
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //禁止ViewPager滑动效果
        return false;
    }

    public void startAutoScroll() {
        // Clearing pending messages first keeps a single timer chain even if this is called
        // repeatedly.
        autoScrollHandler.removeMessages(1);
        scheduleNextPage();
    }

    private void scheduleNextPage() {
        Message msg = new Message();
        msg.what = 1;
        autoScrollHandler.sendMessageDelayed(msg, 1500);
    }

    public void stopAutoScroll() {
        autoScrollHandler.removeMessages(1);
    }

    /**
     * 自定义PageTransformer实现viewpager切换动画
     */
    class ZoomPageTransformer implements PageTransformer
    {

        @Override
        public void transformPage(View page, float position) {
            if (position <= -1.0f && position > 2.0f) {
                page.setAlpha(0.0f);
            } else {
                page.setAlpha(1.0f);
            }

            // The right edge is the scale pivot, so shrunken cards stay aligned to the right and
            // their height is centered.
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2);

            // Position 0 is the current page and negatives are pages leaving to the left; they
            // keep full size and no shift, and fade linearly, so -0.5 gives alpha 0.5.
            if (position <= 0.0f) {
                Log.d("onTransform","position <= 0.0f ==>"+position);
                page.setScaleY(1.0f);
                page.setScaleX(1.0f);
                page.setAlpha(1 - (Math.abs(position)));
                page.setTranslationX(0);
                page.setClickable(true);

            } else if (position < 3.0) {
//                图片是向 左边滚动

                page.setTranslationX(-position * page.getWidth() + position * DensityUtils.dpToPx(getContext(), pageOffsetDp));
                // The translation above cancels the pager's normal offset, stacking each card
                // behind the current one, then adds pageOffsetDp per position so each card peeks
                // out on the right by that amount.
                page.setScaleX(1 - (pageScaleX * position));
                // Between positions 2 and 3 the third card fades out, so 2.5 gives alpha 0.5.
                page.setScaleY(1 - pageScaleY * position);

//                最后只渐变第三页
            if (position > 2.0) {
                //渐变
                page.setAlpha(1f - (position - 2.0f));
            }

            } else {
                //3.0后的页面不需要显示了
                page.setAlpha(0);
                // Cards at position 3 and beyond are hidden and reset to full scale.
                page.setScaleY(1);
                page.setScaleX(1);

            }


        }

    }

    /**
     * Ignores any duration a caller passes and always uses the stored one, which is 0 until
     * setDuration is called.
     */
    public class FixedSpeedScroller extends Scroller {

        private int duration;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int time) {
            duration = time;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }


    WeakHandler autoScrollHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d("InfiniteCarouseHandler", "handleMessage");
            PagerAdapter pagerAdapter = getAdapter();
            // With no adapter or a single page the chain stops without rescheduling until
            // startAutoScroll is called again.
            if (pagerAdapter != null && pagerAdapter.getCount() > 1) {

                int count = pagerAdapter.getCount();
                int cur = getCurrentItem();
                // With a count of 3, pages advance 0, 1, 2, then back to 0.
                if (cur == count - 1) {
                    //最后一页了
                    setCurrentItem(0);
                } else {
                    setCurrentItem(cur + 1);
                }
                scheduleNextPage();
                return false;
            }
            return true;
        }
    });


}
