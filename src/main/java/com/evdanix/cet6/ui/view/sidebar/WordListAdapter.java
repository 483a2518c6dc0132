package com.evdanix.cet6.ui.view.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.business.entity.Words;
import com.iflytek.cloud.SpeechSynthesizer;

import java.util.List;

/**
 * Rows of a word list sorted by section letter: the letter heads the first word of its section;
 * each row shows the word and its meaning, and its speaker reads the word aloud. The lists
 * pass the kind of list (1) as {@code type}; every kind shows the same row.
 */
public class WordListAdapter extends BaseAdapter implements SectionIndexer {

	private final Context context;
	private final List<Words> words;
	private final SpeechSynthesizer synthesizer;

	public WordListAdapter(Context context, List<Words> words, SpeechSynthesizer synthesizer, int type) {
		this.context = context;
		this.words = words;
		this.synthesizer = synthesizer;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Words getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return words.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_cet6_word, parent, false);
		}
		final Words word = words.get(position);
		TextView letter = (TextView) view.findViewById(R.id.catalog);
		if (position == getPositionForSection(getSectionForPosition(position))) {
			letter.setVisibility(View.VISIBLE);
			letter.setText(word.getSortLetters());
		} else {
			letter.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.word_name)).setText(word.getWord());
		((TextView) view.findViewById(R.id.word_explain)).setText(word.getExplain());
		view.findViewById(R.id.word_speak).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (synthesizer != null) {
					synthesizer.startSpeaking(word.getWord(), null);
				}
			}
		});
		return view;
	}

	/** The first letter (as a char) of the word's section. */
	@Override
	public int getSectionForPosition(int position) {
		String s = words.get(position).getSortLetters();
		return s == null || s.length() == 0 ? '#' : s.charAt(0);
	}

	/** The position of the first word filed under the letter, or -1 when none is. */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < words.size(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return SideBar.LETTERS;
	}
}
