package com.evdanix.cet6.ui.main;

import android.view.View;
import android.widget.ExpandableListView;

/** Keeps the main list's sections open: a tap on a section head is used up and collapses nothing. */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	GroupClickListener(MainActivity activity) {
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
