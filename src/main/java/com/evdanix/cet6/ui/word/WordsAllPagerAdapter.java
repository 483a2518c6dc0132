package com.evdanix.cet6.ui.word;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.cet6.R;

/** The pages of the all words: the high-frequency ones first, then all of them. */
public class WordsAllPagerAdapter extends FragmentPagerAdapter {

	private final String[] titles;

	public WordsAllPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		titles = new String[] {context.getString(R.string.cet6_words_hf), context.getString(R.string.words_all)};
	}

	@Override
	public Fragment getItem(int position) {
		return WordsPageFragment.newInstance(position == 0
				? WordsPageFragment.ALL + " WHERE" + WordsPageFragment.HIGH_FREQUENCY
				: WordsPageFragment.ALL);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
