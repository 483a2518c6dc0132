package com.evdanix.cet.activity.ability_evaluation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 左右滑动时不拦截touch事件，交给父容器处理；
 * 上下滑动时由ScrollView自己处理
 */
public class AEAnglzysisFragmentDoItemScrollView extends ScrollView {
    /**
     * Last raw coordinates seen on a DOWN or MOVE; they start at -1.
     */
    int lastX = -1;
    int lastY = -1;    // 分别记录上次滑动的坐标(onInterceptTouchEvent)
    public AEAnglzysisFragmentDoItemScrollView(Context context) {
        super(context);
    }
    public AEAnglzysisFragmentDoItemScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);    }
    public AEAnglzysisFragmentDoItemScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates, so the deltas are unaffected by this view's own scroll offset.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int dealtX = 0;    // 处理增量
        int dealtY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // dealtX and dealtY start at 0 on every call, so they hold only the step since the
                // previous DOWN or MOVE.
                dealtX += Math.abs(x - lastX);    // 增量
                dealtY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // 左右滑动时不拦截
                if (dealtX >= dealtY) {
                    // A tie counts as horizontal, so an equal x and y step goes to the parent.
                    return false;
                }else{
                    return super.onInterceptTouchEvent(ev);
                }
        }
        // DOWN, UP and other actions get the ScrollView's default handling.
        return super.onInterceptTouchEvent(ev);
    }
}
