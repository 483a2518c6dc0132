/*
 * Keeps this vertical scroller from taking horizontal swipes away from its children. On each move
 * it compares horizontal travel against vertical travel since the previous event. When horizontal
 * travel is at least as large, it declines to intercept. Otherwise it leaves the decision to
 * ScrollView.
 */
package com.evdanix.cet.listening.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ListeningExerciseItemScrollView extends ScrollView {
    /**
     * Raw screen coordinates of the previous down or move event; -1 until the first such event
     * sets them.
     */
    int lastX = -1;
    int lastY = -1;

    public ListeningExerciseItemScrollView(Context context) {
        super(context);
    }

    public ListeningExerciseItemScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListeningExerciseItemScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //重写父类ScrollView的方法
        int mXDelta = 0;
        int mYDelta = 0;
        int currX = (int) ev.getRawX();
        int currY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The deltas start at 0 on every call, so each comparison covers a single step.
                // For example, moving from (100,200) to (130,210) gives 30 against 10, and the
                // gesture is left to the children.
                mXDelta += Math.abs(currX - lastX);
                mYDelta += Math.abs(currY - lastY);
                lastX = currX;
                lastY = currY;
                if (mXDelta >= mYDelta) {
                    // 左右滑动，不拦截事件
                    return false;
                }
            // A mostly vertical move falls through to here and lets ScrollView decide.
            case MotionEvent.ACTION_UP:
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_DOWN:
                lastX = currX;
                lastY = currY;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
