package com.evdanix.cet.start;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/**
 * A user's finger: scrolls a view into sight as a user would (where a scrolling container holds it), then
 * touches down and up at its centre through the window it is in, so the touch reaches whatever is drawn
 * there (nothing, when the view lies outside the window or under another).
 */
public final class Finger {
    private Finger() {
    }

    public static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect box = box(view);
        float x = box.exactCenterX();
        float y = box.exactCenterY();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The view's box in its window, where a finger finds it. */
    public static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
