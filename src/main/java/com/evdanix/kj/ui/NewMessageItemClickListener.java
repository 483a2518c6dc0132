/*
 * The tapped message becomes a minimal Topic with only its id, title, reply count and up count
 * set. That Topic is then opened in NewsDetailActivity.
 */
package com.evdanix.kj.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.entity.MessageCall;
import com.evdanix.kj.entity.Topic;

import java.util.ArrayList;

/** A row of the new-messages screen: opens the topic that was replied to, as the one topic of the detail's list. */
class NewMessageItemClickListener implements AdapterView.OnItemClickListener {
	private final NewMessageActivity activity;

	NewMessageItemClickListener(NewMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageCall message = activity.messages.get(position);
		Topic topic = new Topic();
		topic.setId(message.getTopicId());
		topic.setTitle(message.getTopic());
		topic.setReplyNum(message.getReplyNum());
		topic.setUpNum(message.getUpNum());
		// The extra is a list holding one inner list of topics, the same wrapping
		// NextClickListener uses. No "position" extra is set here.
		ArrayList topics = new ArrayList();
		topics.add(new ArrayList<Topic>(java.util.Collections.singletonList(topic)));
		activity.startActivity(new Intent(activity, NewsDetailActivity.class).putParcelableArrayListExtra("topics", topics));
	}
}
