// Stand-in for ViewPagerIndicator (shizhefei) ScrollBar (not served): the mark drawn under the
// selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws the bar centred under a tab spanning [left, right) of a view of the given height. */
    void draw(Canvas canvas, float left, float right, int viewHeight);
}
