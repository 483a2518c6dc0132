package com.evdanix.kj.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A row of the new-messages screen: opens the topic that was replied to. */
class NewMessageItemClickListener implements AdapterView.OnItemClickListener {
	private final NewMessageActivity activity;

	NewMessageItemClickListener(NewMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent().setClassName(activity, "com.evdanix.kj.ui.NewsDetailActivity");
		intent.putExtra("topicId", activity.messages.get(position).getTopicId());
		activity.startActivity(intent);
	}
}
