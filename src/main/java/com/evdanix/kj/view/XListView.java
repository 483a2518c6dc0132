package com.evdanix.kj.view;

import android.content.Context;
import android.util.AttributeSet;

/** The board's pull-to-refresh list: the app's {@link com.evdanix.cet.view.XListView} under the board's name. */
public class XListView extends com.evdanix.cet.view.XListView {
	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
