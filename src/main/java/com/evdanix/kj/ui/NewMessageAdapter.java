/*
 * The activity's messages list is bound to rows inflated from kjb_item_new_message. Each row gets
 * the user, topic and time texts and an avatar. A row's id is the topic id it refers to, so two
 * replies to the same topic share an id.
 */
package com.evdanix.kj.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.kj.R;
import com.evdanix.kj.entity.MessageCall;

/** The rows of the new-messages screen: who replied, to which topic, when, with the replier's picture. */
class NewMessageAdapter extends BaseAdapter {
	private final NewMessageActivity activity;

	NewMessageAdapter(NewMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.messages.size();
	}

	@Override
	public MessageCall getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getTopicId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated against parent with attachToRoot false, so it takes the parent's
		// layout params but is not added to it; the list attaches the row itself. A non-null
		// convertView is taken to be this same layout.
		View row = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.kjb_item_new_message, parent, false);
		MessageCall message = getItem(position);
		((TextView) row.findViewById(R.id.new_msg_user)).setText(message.getUsersName());
		((TextView) row.findViewById(R.id.new_msg_topic)).setText(message.getTopic());
		((TextView) row.findViewById(R.id.new_msg_time)).setText(message.getTime());
		ImageView avatar = row.findViewById(R.id.new_msg_pic);
		// A null or empty picture URL shows the built-in user drawable. The else branch also keeps
		// a recycled row from showing the previous message's picture.
		if (message.getPicUrl() != null && !message.getPicUrl().isEmpty()) {
			activity.bitmapUtils.display(avatar, message.getPicUrl(), activity.displayConfig);
		} else {
			avatar.setImageResource(R.drawable.user);
		}
		return row;
	}
}
