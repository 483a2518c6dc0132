package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The word-pack download progress of the mission map; a SeekBar the user does not drag.
 */
public class Myseekbar extends SeekBar {

    public Myseekbar(Context context) {
        super(context);
    }

    public Myseekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return false;
    }
}
