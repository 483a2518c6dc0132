/*
 * Binds a topic's picture URLs to ImageViews that fill the row's width. Loading the bitmaps is
 * left to the activity's bitmapUtils with the display config given here. Each item id is simply
 * its position.
 */
package com.evdanix.kj.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

/** The pictures of a topic, one a row, loaded through the screen's BitmapUtils. */
class DetailImageAdapter extends BaseAdapter {
	private final NewsDetailActivity activity;
	private final List<String> urls;
	private final Context context;
	private final BitmapDisplayConfig config;

	DetailImageAdapter(NewsDetailActivity activity, List<String> urls, Context context, BitmapDisplayConfig config) {
		this.activity = activity;
		this.urls = urls;
		this.context = context;
		this.config = config;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public String getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled ImageView is reused; any other convertView is dropped and a new ImageView is
		// made.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// The view sits directly in a list, so it takes AbsListView.LayoutParams. A width of
		// MATCH_PARENT and a height of WRAP_CONTENT, together with setAdjustViewBounds, let the
		// picture keep its proportions.
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setAdjustViewBounds(true);
		// display runs on every bind, including reused views, so a recycled row shows the new
		// URL's picture.
		activity.bitmapUtils.display(view, getItem(position), config);
		return view;
	}
}
