package com.evdanix.cet6.ui.word;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** The pages of the words not yet learned: the high-frequency ones first, then all of them. */
public class WordsUngetPagerAdapter extends WordsAllPagerAdapter {

	public WordsUngetPagerAdapter(Context context, FragmentManager fm) {
		super(context, fm);
	}

	@Override
	public Fragment getItem(int position) {
		return WordsPageFragment.newInstance(position == 0
				? WordsPageFragment.UNGOT + " AND" + WordsPageFragment.HIGH_FREQUENCY
				: WordsPageFragment.UNGOT);
	}
}
