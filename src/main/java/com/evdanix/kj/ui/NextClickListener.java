package com.evdanix.kj.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/** The next-topic link: opens the following topic of the same list in place of this one. */
class NextClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	NextClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void onClick(View v) {
		int next = activity.topicPosition + 1;
		if (next >= activity.topicList.size() || activity.topicList.get(next) == null) {
			return;
		}
		ArrayList wrapper = new ArrayList();
		wrapper.add(new ArrayList(activity.topicList));
		activity.startActivity(new Intent(activity, NewsDetailActivity.class)
				.putParcelableArrayListExtra("topics", wrapper).putExtra("position", next));
		activity.finish();
	}
}
