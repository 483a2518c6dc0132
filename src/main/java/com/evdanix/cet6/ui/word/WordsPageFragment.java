package com.evdanix.cet6.ui.word;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet6.business.entity.Words;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.view.sidebar.PinyinComparator;
import com.evdanix.cet6.ui.view.sidebar.PinyinHelper;
import com.evdanix.cet6.ui.view.sidebar.WordListAdapter;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of the word book's pagers: the words a fixed query finds, sorted by letter; a tap opens
 * the word's detail at that word.
 */
public class WordsPageFragment extends Fragment {

	static final String ALL = "SELECT * FROM words w";
	static final String UNGOT = ALL + " WHERE w.id NOT IN (SELECT wordsid FROM WordsState WHERE state = 2)";
	static final String HIGH_FREQUENCY = " w.hf = 1";

	private static final String ARG_QUERY = "query";

	static WordsPageFragment newInstance(String query) {
		WordsPageFragment fragment = new WordsPageFragment();
		Bundle args = new Bundle();
		args.putString(ARG_QUERY, query);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final List<Words> words = new ArrayList<Words>();
		try {
			List<DbModel> models = DbHelper.getDbUtils().findDbModelAll(new SqlInfo(getArguments().getString(ARG_QUERY)));
			for (DbModel model : models) {
				Words word = Words.parseModel(model);
				String first = PinyinHelper.getInstance().toPinyin(word.getWord()).substring(0, 1).toUpperCase();
				word.setSortLetters(first.matches("[A-Z]") ? first : "#");
				words.add(word);
			}
		} catch (DbException e) {
		}
		Collections.sort(words, new PinyinComparator());
		final int[] ids = new int[words.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = words.get(i).getId();
		}
		ListView list = new ListView(getActivity());
		list.setAdapter(new WordListAdapter(getActivity(), words, null, 0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(getActivity(), WordInfoActivity.class)
						.putExtra("ids", ids).putExtra("position", position));
			}
		});
		return list;
	}
}
