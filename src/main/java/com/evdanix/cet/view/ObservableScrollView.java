/*
 * Forwards each scroll change to the single listener set through setScrollViewListener, adding a
 * direction code. A later call replaces the listener, and null stops the reporting.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling: scrolltype 1 while the content moves up (y grows),
 * 16 while it moves down.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy, int scrolltype);
    }

    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Any change where y does not grow reports 16, including one where only x changed and
            // y stayed equal.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy, y > oldy ? 1 : 16);
        }
    }
}
