/*
 * Shows a paged list of board topics for the current category, or only the user's own when the
 * "mine" argument is true. onRefresh and onLoadMore set pageIndex and call load, and the answer
 * comes to the main-thread handler. The handler cuts topics back to the start of that page before
 * appending, so a reloaded page replaces its rows instead of doubling them. A row tap hands a copy
 * of the whole list and the row's index to the detail screen.
 */
package com.evdanix.kj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evdanix.kj.R;
import com.evdanix.kj.entity.Topic;
import com.evdanix.kj.fm.api.MessageFetcher;
import com.evdanix.kj.fm.api.PostConfig;
import com.evdanix.kj.util.FileStorage;
import com.evdanix.kj.view.XListView;
import com.evdanix.kj.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/** A tab of the board: the topics of the chosen category (or my own), 20 a page; a row opens the topic. */
public class TopicListFragment extends Fragment implements XListViewListener, AdapterView.OnItemClickListener {
	private static final int PAGE_SIZE = 20;
	final List<Topic> topics = new ArrayList<Topic>();
	/**
	 * The 1-based page of the request in flight, which the handler reads when the answer arrives.
	 */
	private int pageIndex = 1;
	private XListView listView;
	private final TopicAdapter adapter = new TopicAdapter();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The answer can arrive after onDestroyView has nulled listView, and it is then
			// dropped.
			if (listView == null) {
				return;
			}
			if (msg.what == MessageFetcher.TOPICS) {
				List<Topic> page = (List<Topic>) msg.obj;
				// Cuts topics down to (pageIndex - 1) * 20 entries. For example, reloading page 2
				// with 30 topics held removes the last 10, and a refresh (page 1) empties the list
				// first.
				while (topics.size() > (pageIndex - 1) * PAGE_SIZE) {
					topics.remove(topics.size() - 1);
				}
				topics.addAll(page);
				adapter.notifyDataSetChanged();
				// A full page of 20 suggests more, so load-more stays on, while a short page turns
				// it off.
				listView.setPullLoadEnable(page.size() == PAGE_SIZE);
			} else if (msg.what == MessageFetcher.FAILED && getActivity() != null) {
				Toast.makeText(getActivity(), msg.obj != null ? (String) msg.obj : "网络错误，请重试", Toast.LENGTH_SHORT).show();
			}
			// These run for every message, so the pull indicators also stop after a failure.
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(FileStorage.getCurrentTime());
		}
	};

	static TopicListFragment newInstance(boolean mine) {
		TopicListFragment fragment = new TopicListFragment();
		Bundle args = new Bundle();
		args.putBoolean("mine", mine);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.kjb_fragment_topics, container, false);
		listView = (XListView) view.findViewById(R.id.topic_lv);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		onRefresh();
		return view;
	}

	@Override
	public void onDestroyView() {
		listView = null;
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		load();
	}

	@Override
	public void onLoadMore() {
		// The next page follows from what is held: 45 topics give 45 / 20 + 1 = 3, which also
		// refetches a page that is only partly held.
		pageIndex = topics.size() / PAGE_SIZE + 1;
		load();
	}

	private void load() {
		int userId = PostConfig.getUserId();
		new MessageFetcher().getTopics(userId, PostConfig.getVersionInfo().getApp_type(), PostConfig.getCategoryId(),
				getArguments().getBoolean("mine") ? userId : 0, PAGE_SIZE, pageIndex, handler);
	}

	/** The detail screen reads the "topics" extra as a list whose first element is the topic list. */
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions include the header rows, so these are subtracted. A tap on a header
		// or footer then gives an index outside topics and is ignored.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || index >= topics.size()) {
			return;
		}
		ArrayList wrapper = new ArrayList();
		wrapper.add(new ArrayList<Topic>(topics));
		Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
		intent.putParcelableArrayListExtra("topics", wrapper);
		intent.putExtra("position", index);
		startActivity(intent);
	}

	private class TopicAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return topics.size();
		}

		@Override
		public Topic getItem(int position) {
			return topics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return getItem(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.kjb_item_topic, parent, false);
			Topic topic = getItem(position);
			((TextView) view.findViewById(R.id.topic_title)).setText(topic.getTitle());
			((TextView) view.findViewById(R.id.topic_user)).setText(topic.getUsername());
			((TextView) view.findViewById(R.id.topic_time)).setText(topic.getDate());
			((TextView) view.findViewById(R.id.topic_replies)).setText(topic.getReplyNum() + "回复");
			return view;
		}
	}
}
