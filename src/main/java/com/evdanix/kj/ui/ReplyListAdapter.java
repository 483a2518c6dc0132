/*
 * Shows the activity's replyList as rows with author, floor, time and content, reading the list
 * live, so a notifyDataSetChanged after changing it is enough. Tapping a row stores that reply as
 * the activity's replyTarget and focuses the reply box with a matching hint.
 */
package com.evdanix.kj.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.R;
import com.evdanix.kj.entity.Replay;

/** The replies under a topic, oldest first; a tap makes the reply's author the one the next reply answers. */
class ReplyListAdapter extends BaseAdapter {
	private final NewsDetailActivity activity;

	ReplyListAdapter(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.replyList.size();
	}

	@Override
	public Replay getItem(int position) {
		return activity.replyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the reply's own id, not its position.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.kjb_item_reply, parent, false);
		final Replay reply = getItem(position);
		((TextView) view.findViewById(R.id.reply_user)).setText(reply.getReplyUserName());
		((TextView) view.findViewById(R.id.reply_floor)).setText(reply.getForCount() + "楼");
		((TextView) view.findViewById(R.id.reply_time)).setText(reply.getDate());
		// The "回复 name：" prefix appears only when the reply answers a user, which needs a positive
		// for-user id and a non-empty name. For example, id 0 or an empty name leaves the plain
		// content.
		String to = reply.getForUserId() > 0 && reply.getForUserName() != null && reply.getForUserName().length() > 0
				? "回复 " + reply.getForUserName() + "：" : "";
		((TextView) view.findViewById(R.id.reply_content)).setText(to + reply.getReplyContent());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.replyTarget = reply;
				activity.responseEdit.setHint("回复 " + reply.getReplyUserName());
				activity.responseEdit.requestFocus();
			}
		});
		return view;
	}
}
