/*
 * An outer pager that can be switched between a locked mode and plain ViewPager behaviour. While
 * donotInterceptAllEvent is true, which is the default, it neither intercepts nor consumes
 * touches. Children then get every gesture and the pager itself can't be swiped. canScroll links
 * two nested pagers: the last answer from a ListeningExerciseViewPager stands in for a locked
 * ListeningStudyTopLevelFragmentViewPager.
 */
package com.evdanix.cet.listening.study.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.listening.exercise.view.ListeningExerciseViewPager;
import com.tencent.mars.xlog.Log;

/**
 * 描述 听写/听力练习的ViewPager，可设置为不拦截触摸事件
 */

public class ListeningStudyActivityViewPager2 extends ViewPager {

    private boolean donotInterceptAllEvent = true;

    public ListeningStudyActivityViewPager2(Context context) {
        super(context);
    }

    public ListeningStudyActivityViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDonotInterceptAllEvent(boolean donotInterceptAllEvent){
        this.donotInterceptAllEvent = donotInterceptAllEvent;
    }

    public boolean getDonotInterceptAllEvent() {
        return donotInterceptAllEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(donotInterceptAllEvent){
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Starts true and holds the most recent canScroll result seen for a
     * ListeningExerciseViewPager. That result may come from an earlier check.
     */
    boolean lastExerciseCanScroll = true;
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        boolean canScroll = super.canScroll(v, checkV, dx, x, y);
        Log.d("ListeningStudyActivityViewPager2", v.getClass().getSimpleName() +
                " , canScroll = " + canScroll);
        //最外层的viewpager沿用听力练习viewpager的滚动判断，内部viewpager不受影响
        if (v instanceof ListeningExerciseViewPager) {
            lastExerciseCanScroll = canScroll;//记录听力练习是否可以滑动
        }
        // When the top-level fragment pager is itself locked, the exercise pager's last answer
        // replaces its own. So whether a horizontal drag goes to a child follows the exercise
        // pager.
        if (v instanceof ListeningStudyTopLevelFragmentViewPager){
            if (((ListeningStudyTopLevelFragmentViewPager) v).isDonotInterceptAllEvent()){
                return lastExerciseCanScroll;
            }
        }

        return canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(donotInterceptAllEvent){
            return false;
        }else {
            return super.onTouchEvent(ev);
        }
    }
}
