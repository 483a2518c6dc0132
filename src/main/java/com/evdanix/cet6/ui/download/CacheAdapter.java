/*
 * Draws the offline-cache rows of DMainActivity, reading the activity's fields at each call:
 * cacheItems, hasUnfinished, editMode and downloadManager. The activity owns the list and calls
 * notifyDataSetChanged after changing it or ticking rows, so the rows are drawn again.
 */
package com.evdanix.cet6.ui.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.fm.download.DownloadInfo;

/**
 * The rows of {@link DMainActivity}: the downloads yet to finish (with the one being fetched) and
 * each category of finished videos; a tick box shows in edit mode.
 */
class CacheAdapter extends BaseAdapter {

	private final DMainActivity activity;

	CacheAdapter(DMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return activity.cacheItems == null ? 0 : activity.cacheItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cacheItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.item_cache_main, parent, false);
		CacheItem item = activity.cacheItems.get(position);
		TextView title = (TextView) view.findViewById(R.id.cache_item_title);
		TextView info = (TextView) view.findViewById(R.id.cache_item_info);
		// The type-0 row shows the live queue count and progress only while hasUnfinished is set;
		// otherwise it is drawn like a category, from its own title, count and size.
		if (item.getType() == 0 && activity.hasUnfinished) {
			title.setText(activity.getString(R.string.caching));
			DownloadInfo current = activity.downloadManager.getCurrentTask();
			String text = activity.downloadManager.getUnfinishedCount() + activity.getString(R.string.cet6_videos_count);
			if (current != null && current.getFileLength() > 0) {
				// Integer percent of the current task: 300 of 1200 bytes gives 25%. It is skipped
				// while the length is 0, which also avoids dividing by zero.
				text += "  " + current.getProgress() * 100 / current.getFileLength() + "%";
			}
			info.setText(text);
		} else {
			title.setText(item.getTitle());
			info.setText(item.getCount() + activity.getString(R.string.cet6_videos_count) + "  " + item.getSize());
		}
		CheckBox check = (CheckBox) view.findViewById(R.id.cache_item_check);
		check.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
		// The box is ticked only for checkState 1; any other value shows it unticked.
		check.setChecked(item.getCheckState() == 1);
		return view;
	}
}
