/*
 * A ViewPager whose swiping can be switched off at runtime; the study fragment and its pager
 * adapter toggle it according to the study page shown.
 */
package com.evdanix.cet.listening.study.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁用ViewPager的滑动手势。
 */
public class ListeningStudyTopLevelFragmentViewPager extends ViewPager {
    /**
     * Starts true, so swiping is off until it is cleared.
     */
    private boolean donotInterceptAllEvent = true;

    public ListeningStudyTopLevelFragmentViewPager(Context context) {
        super(context);
    }

    public ListeningStudyTopLevelFragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDonotInterceptAllEvent(boolean donotInterceptAllEvent) {
        this.donotInterceptAllEvent = donotInterceptAllEvent;
    }

    public boolean isDonotInterceptAllEvent() {
        return donotInterceptAllEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch hooks means the pager neither intercepts nor handles
        // drags, so events stay with its children or parents.
        if (donotInterceptAllEvent)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (donotInterceptAllEvent)
            return false;
        return super.onTouchEvent(ev);
    }
}
