/*
 * Handles a long press in DMainActivity or DingVideoActivity, whichever was passed in; the other
 * field stays null. It enters edit mode only when the page is not in it yet, then ticks the
 * pressed row (it never unticks), redraws the list and updates the delete count.
 */
package com.evdanix.cet6.ui.download;

import android.view.View;
import android.widget.AdapterView;

/** A long press in a download list turns on edit mode and ticks the row. */
class CacheItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final DMainActivity main;
	private final DingVideoActivity ding;

	CacheItemLongClickListener(DMainActivity activity) {
		main = activity;
		ding = null;
	}

	CacheItemLongClickListener(DingVideoActivity activity) {
		main = null;
		ding = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (main != null) {
			if (!main.editMode) {
				main.clickEdit(view);
			}
			main.cacheItems.get(position).setCheckState(1);
			main.adapter.notifyDataSetChanged();
			main.updateDeleteCount();
		} else {
			if (!ding.editMode) {
				ding.clickEdit(view);
			}
			((com.evdanix.cet6.fm.download.DownloadInfo) ding.adapter.getItem(position)).setSelected(1);
			ding.adapter.notifyDataSetChanged();
			ding.updateDeleteText();
		}
		// Returning true consumes the press, so the short-tap listener does not also run and
		// untick the row.
		return true;
	}
}
