/*
 * Builds one of two page views in code, chosen by the "page" argument. Page 0 is a single-choice
 * ListView of the activity's video titles, and a tap on it calls VideoActivity.playVideo. Page 1
 * is a TextView with the current video's title, teacher and time. refresh() rebuilds either view
 * from activity.videoIds, index and currentVideo; it runs on creation and from
 * VideoPagerAdapter.updateIndex. Both casts assume the host is a VideoActivity.
 */
package com.evdanix.cet6.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.db.DbHelper;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/** One tab of the player: page 0 lists the videos (a tap plays one), page 1 shows the playing video. */
public class VideoPageFragment extends Fragment {

	/**
	 * This stays null until onCreateView runs, so refresh() does nothing before then.
	 */
	private View view;

	/**
	 * The page number goes into the arguments bundle, which the fragment keeps when it is
	 * recreated.
	 */
	static VideoPageFragment of(int page) {
		VideoPageFragment f = new VideoPageFragment();
		Bundle args = new Bundle();
		args.putInt("page", page);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments().getInt("page") == 0) {
			ListView list = new ListView(getActivity());
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setOnItemClickListener((parent, v, position, id) -> ((VideoActivity) getActivity()).playVideo(position));
			view = list;
		} else {
			TextView text = new TextView(getActivity());
			text.setPadding(24, 24, 24, 24);
			view = text;
		}
		refresh();
		return view;
	}

	void refresh() {
		VideoActivity activity = (VideoActivity) getActivity();
		if (view == null || activity == null) {
			return;
		}
		if (view instanceof ListView) {
			List<String> titles = new ArrayList<String>();
			// A missing video or failed read gives an empty title, so row positions still line up
			// with videoIds and activity.index.
			for (int id : activity.videoIds) {
				Video v = find(id);
				titles.add(v == null ? "" : v.getTitle());
			}
			ListView list = (ListView) view;
			// A new adapter is set on each refresh, and then the row at activity.index is checked.
			list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, titles));
			list.setItemChecked(activity.index, true);
		} else if (activity.currentVideo != null) {
			// Teacher and time each get their own line only when they are non-null; with no
			// current video, the text stays as it was.
			Video v = activity.currentVideo;
			((TextView) view).setText(v.getTitle() + (v.getTeacherName() == null ? "" : "\n" + v.getTeacherName())
					+ (v.getVideoTime() == null ? "" : "\n" + v.getVideoTime()));
		}
	}

	private static Video find(int id) {
		try {
			return DbHelper.getDb().findById(Video.class, id);
		} catch (DbException e) {
			// A database failure is treated like a missing video.
			return null;
		}
	}
}
