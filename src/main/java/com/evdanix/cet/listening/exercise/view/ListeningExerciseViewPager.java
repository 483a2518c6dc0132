/*
 * A ViewPager that keeps the user from moving past the furthest unlocked exercise.
 * ListeningExerciseParentFragment sets two pieces of state, the isCanSwitchNext flag and the
 * mMaximumCanExerciseIndex limit. While the flag is false, dispatchTouchEvent swallows leftward
 * horizontal drags. The page change listener snaps selections at or beyond the limit back to it
 * and recomputes the flag after each accepted selection.
 */
package com.evdanix.cet.listening.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.mars.xlog.Log;

public class ListeningExerciseViewPager extends ViewPager {

    public ListeningExerciseViewPager(Context context) {
        super(context);
        initPageChangeListener();
    }

    public ListeningExerciseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageChangeListener();
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * Screen coordinates of the previous touch event, compared with the current event to tell
     * whether a move is mostly horizontal.
     */
    int lastRawX = -1;
    int lastRawY = -1;

    int touchStartX = -1;
    int touchStartY = -1;

    private float lastTouchX;

    /**
     * A swallowed move never reaches ViewPager, so it cannot drag toward the next page; rightward
     * and mostly vertical moves pass through. For example, a move from raw (300, 500) to (280,
     * 505) with x decreasing gives absX 20 and absY 5, so it returns true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        if (isCanSwitchNext) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = ev.getX();
                lastRawX = 0;
                lastRawY = 0;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int absY = Math.abs(rawY - lastRawY) + 0;
                int absX = Math.abs(rawX - lastRawX) + 0;
                boolean touchMoveLeft = ev.getX() - lastTouchX < 0;
                if (absX >= absY) { //向左滑动
                    if (touchMoveLeft) {
                        lastRawX = rawX;
                        lastRawY = rawY;
                        // The reference point still advances on a swallowed move, so the next
                        // comparison measures from this event.
                        lastTouchX = ev.getX();
                        return true;
                    }
                }
                lastTouchX = ev.getX();
                lastRawX = rawX;
                lastRawY = rawY;
            }
            break;
            case MotionEvent.ACTION_UP: {
                lastTouchX = 0;
                lastRawX = 0;
                lastRawY = 0;
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                lastTouchX = 0;
                lastRawX = 0;
                lastRawY = 0;
            }
            break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    int pendingX = 0;
    int pendingY = 0;

    /**
     * When true, touches pass through unchanged; the parent sets the flag and onPageSelected
     * recomputes it.
     */
    private boolean isCanSwitchNext = false;

    public void setIsCanSwitchNext(boolean isCanSwitchNext) {
        this.isCanSwitchNext = isCanSwitchNext;
    }

    public boolean getIsCanSwitchNext() {
        return isCanSwitchNext;
    }


    // 当前能做的最大题目index
    private int mMaximumCanExerciseIndex = 0;

    public void setMaximumCanExerciseIndex(int index) {
        mMaximumCanExerciseIndex = index;
    }

    /**
     * Called from the parent's enableSwitchNext; the pager itself never lowers the limit.
     */
    public void incrementMaximumCanExerciseIndex() {
        mMaximumCanExerciseIndex++;
    }

    public int getMaximumCanExerciseIndex() {
        return mMaximumCanExerciseIndex;
    }

    private void initPageChangeListener() {
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("ListeningExerciseViewPager", new StringBuffer().append("onPageScrolled")
                        .append(" , position = ").append(position)
                        .append(" , positionOffset = " + positionOffset)
                        .append(" , positionOffsetPixels = " + positionOffsetPixels)
                        .toString());
            }

            @Override
            public void onPageSelected(int positon) {
                NBSActionInstrumentation.onPageSelectedEnter(positon, this);
                Log.d("ListeningExerciseViewPager", new StringBuffer().append("onPageSelected")
                        .append(" , positon = ").append(positon)
                        .append(" , mMaximumCanExerciseIndex = ").append(mMaximumCanExerciseIndex)
                        .toString());

                // With limit 3 and the flag false, a selection of 4 is sent back to 3. With the
                // flag true, landing on 3 clears it because 3 is not below 3, while landing on 1
                // sets it.
                if (!isCanSwitchNext && positon >= mMaximumCanExerciseIndex) {
                    setCurrentItem(mMaximumCanExerciseIndex);
                } else {
                    if (positon < mMaximumCanExerciseIndex) {
                        setIsCanSwitchNext(true);
                    } else {
                        setIsCanSwitchNext(false);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("ListeningExerciseViewPager", new StringBuffer().append("onPageScrollStateChanged")
                        .append(" , state = ").append(state)
                        .append(mMaximumCanExerciseIndex)
                        .toString());

            }
        });
    }
}
