/*
 * A ViewPager whose swiping can be switched off: while the flag is false, both touch entry points
 * return false without reaching ViewPager.
 */
package com.evdanix.cet.fragment.kouyu.kouyu_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class KouYuCustomViewPager extends ViewPager {

    // 为 false 时不响应滑动
    private boolean scanScrollEnabled;

    public void setScanScroll(boolean enabled) {
        scanScrollEnabled = enabled;
    }

    /**
     * The flag defaults to false, so touch paging stays off until setScanScroll(true); child views
     * still get touches because interception is refused.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scanScrollEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scanScrollEnabled && super.onInterceptTouchEvent(event);
    }

    protected KouYuCustomViewPager() {
        super(null);
    }

    public KouYuCustomViewPager(Context context) {
        super(context);
    }

    public KouYuCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
