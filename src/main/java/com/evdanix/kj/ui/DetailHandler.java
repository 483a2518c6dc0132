package com.evdanix.kj.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evdanix.kj.R;
import com.evdanix.kj.entity.Replay;
import com.evdanix.kj.entity.Topic;
import com.evdanix.kj.fm.api.MessageFetcher;

import java.util.List;

/** The topic screen's answers on the main thread: the topic, a page of replies, a sent reply, the voice level. */
class DetailHandler extends Handler {
	/** The recorder's level was read again (from RecordRunnable). */
	static final int VOLUME = 100;
	private final NewsDetailActivity activity;

	DetailHandler(NewsDetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (activity.isFinishing() && msg.what != VOLUME) {
			return;
		}
		switch (msg.what) {
			case VOLUME:
				activity.updateVolumeImage();
				break;
			case MessageFetcher.TOPIC_DETAIL:
				activity.currentTopic = (Topic) msg.obj;
				activity.topicList.set(activity.topicPosition, activity.currentTopic);
				break;
			case MessageFetcher.REPLIES:
				// A page replaces what was shown from its first row on, so reloading the last page adds no twins.
				while (activity.replyList.size() > (activity.pageIndex - 1) * activity.pageSize) {
					activity.replyList.remove(activity.replyList.size() - 1);
				}
				activity.replyList.addAll((List<Replay>) msg.obj);
				ListView list = (ListView) activity.findViewById(R.id.news_detail_lv);
				((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				activity.refreshList();
				break;
			case MessageFetcher.SEND_REPLY:
				Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
				activity.responseEdit.setText("");
				activity.replyTarget = null;
				activity.scrollToBottom = true;
				activity.startLoadThread();
				break;
			case MessageFetcher.FAILED:
				activity.findViewById(R.id.progressBar2).setVisibility(View.GONE);
				Toast.makeText(activity, msg.obj != null ? (String) msg.obj : "网络错误，请重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
}
