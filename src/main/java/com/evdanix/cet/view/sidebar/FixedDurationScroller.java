/*
 * A Scroller that gives every scroll the stored duration, 1500 ms until setDuration changes it,
 * and ignores any time a caller passes to startScroll. Both startScroll overloads forward to the
 * parent's five-argument call, so a new duration applies only to scrolls started after it is set.
 */
package com.evdanix.cet.view.sidebar;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    private int duration = 1500;

    public FixedDurationScroller(Context context, Interpolator pInterpolator) {
        super(context, pInterpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int time) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int d) {
        duration = d;
    }
}
