package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar (the word screens' timers and learning progress); setMax and
 * setProgress are the ProgressBar's.
 */
public class RoundCornerProgressBar extends ProgressBar {

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** The same inset on all four sides between the bar's frame and its fill. */
    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }
}
