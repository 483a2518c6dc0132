package com.evdanix.kj.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** The board's tabs: every topic, and my own topics, both in the chosen category. */
class MainPagerAdapter extends FragmentStatePagerAdapter {
	private static final String[] TITLES = {"最新", "我的"};

	MainPagerAdapter(KjbMainActivity activity, FragmentManager fm) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	}

	@Override
	public Fragment getItem(int position) {
		return TopicListFragment.newInstance(position == 1);
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
