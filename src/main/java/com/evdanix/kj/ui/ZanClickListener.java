/*
 * Praises the current topic only while its upYet is not 1. The request is sent, and the count and
 * icon change at once without waiting for the answer on resultHandler.
 */
package com.evdanix.kj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.kj.R;
import com.evdanix.kj.fm.api.MessageFetcher;
import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.kj.util.BitmapScaler;

/** Praises the topic once: the count goes up and the thumb turns green. */
class ZanClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;
	private final ImageView image;
	private final TextView count;

	ZanClickListener(NewsDetailActivity activity, ImageView image, TextView count) {
		this.activity = activity;
		this.image = image;
		this.count = count;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentTopic.getUpYet() == 1) {
			return;
		}
		new MessageFetcher().praise(PostConfig.getUserId(), activity.currentTopic.getId(), activity.resultHandler);
		activity.currentTopic.setUpYet(1);
		activity.currentTopic.setUpNum(activity.currentTopic.getUpNum() + 1);
		image.setImageResource(R.drawable.kjb_goodd_v_1);
		// formatCount shows 10000 or more in 万. For example, 12345 gives 12345 / 1000 = 12, then
		// 12 / 10.0 = 1.2, shown as 1.2万.
		count.setText(BitmapScaler.formatCount(activity.currentTopic.getUpNum()));
	}
}
