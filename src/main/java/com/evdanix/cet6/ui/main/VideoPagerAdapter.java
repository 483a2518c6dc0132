package com.evdanix.cet6.ui.main;

import com.evdanix.cet6.R;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The player's tabs: the list's videos (tap one to play it) and the playing video's details. */
class VideoPagerAdapter extends FragmentPagerAdapter {

	private final VideoActivity activity;
	private final VideoPageFragment[] pages = {VideoPageFragment.of(0), VideoPageFragment.of(1)};

	VideoPagerAdapter(VideoActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		VideoPageFragment page = (VideoPageFragment) super.instantiateItem(container, position);
		pages[position] = page;
		return page;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.getString(position == 0 ? R.string.video_tab_list : R.string.video_tab_info);
	}

	/** Marks the playing video in the list and shows its details. */
	void updateIndex(int index) {
		for (VideoPageFragment page : pages) {
			page.refresh();
		}
	}
}
