package com.evdanix.cet6.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The first five videos of the type and, sixth, the "more videos" entry. */
class VideoMainAdapter extends BaseAdapter {

	private final VideoMainActivity activity;

	VideoMainAdapter(VideoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.videos == null ? 0 : Math.min(activity.videos.size(), 6);
	}

	@Override
	public Object getItem(int position) {
		return activity.videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(activity.videos.get(position).getTitle());
		return view;
	}
}
