package com.evdanix.cet.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evdanix.cet.R;

/**
 * A dialog showing the given layout; callers look up its views through {@link #contentView}.
 */
public class DownloadDialog extends Dialog {
    public View contentView;

    public DownloadDialog(Context context, int layout) {
        this(context, R.style.progressDialogCircle, layout);
    }

    public DownloadDialog(Context context, int theme, int layout) {
        super(context, theme);
        contentView = LayoutInflater.from(context).inflate(layout, null);
        setContentView(contentView);
    }
}
