/*
 * Photo bitmaps are shown as square cells of a GridView. Each constructor just binds to the
 * photoBitmaps list of one screen. A tap starts PhotoActivity with the cell's index in the "ID"
 * extra.
 */
package com.evdanix.kj.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/** The row of attached photo thumbnails; a tap opens the full-size preview at that photo. */
class PhotoGridAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * This is the activity's own list, not a copy. Photos added or removed there show up after
	 * notifyDataSetChanged.
	 */
	private final List<Bitmap> bitmaps;
	/**
	 * It starts at 0, so the first photo is marked selected until setSelectedPosition is called.
	 */
	private int selectedPosition;

	PhotoGridAdapter(Context context, NewsDetailActivity activity) {
		this.context = context;
		this.bitmaps = activity.photoBitmaps;
	}

	PhotoGridAdapter(Context context, SendNewsActivity activity) {
		this.context = context;
		this.bitmaps = activity.photoBitmaps;
	}

	void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Bitmap getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// Casting parent to GridView means this adapter works only inside a GridView. The column
		// width is used for both sides, which makes each cell square.
		int size = ((GridView) parent).getColumnWidth();
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageBitmap(getItem(position));
		view.setSelected(position == selectedPosition);
		// The listener is set again on each bind, because its captured position must follow the
		// recycled view to its new row.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, PhotoActivity.class).putExtra("ID", position));
			}
		});
		return view;
	}
}
