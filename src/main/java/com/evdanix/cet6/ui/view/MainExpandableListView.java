package com.evdanix.cet6.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** The main screen's list of sections. */
public class MainExpandableListView extends ExpandableListView {

	public MainExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
