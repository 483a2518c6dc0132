/*
 * The tapped row's position is used as an index into urls, and that URL is passed to
 * ImageShowActivity in the "imagUrl" extra. This only works while urls is in the same order as the
 * list's rows.
 */
package com.evdanix.kj.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** A picture of a topic: shows it full size, to zoom. */
class ImageItemClickListener implements AdapterView.OnItemClickListener {
	private final NewsDetailActivity activity;
	private final List<String> urls;

	ImageItemClickListener(NewsDetailActivity activity, List<String> urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, ImageShowActivity.class).putExtra("imagUrl", urls.get(position)));
	}
}
