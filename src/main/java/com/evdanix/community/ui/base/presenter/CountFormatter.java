package com.evdanix.community.ui.base.presenter;

import android.content.Context;

import com.evdanix.community.ui.base.view.DetailView;

/**
 * Base of the detail presenters: holds the screen and writes the collect and like counts as the
 * bar shows them, e.g. 999, 1.2w for 12000.
 */
public class CountFormatter {
    protected Context context;
    protected DetailView detailView;

    public CountFormatter(Context context, DetailView view) {
        this.context = context;
        this.detailView = view;
    }

    public String format(int count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
}
