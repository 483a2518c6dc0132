package com.evdanix.cet6.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The loading dialog of the CET-6 video screens: a spinner, closed when the video is ready. */
public class FootDialog extends Dialog {

	public FootDialog(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
		setCancelable(true);
	}
}
