package com.evdanix.cet6.ui.usercenter;

import androidx.viewpager.widget.ViewPager;

/** Page changes of {@link PhotoActivity}'s photo pager; the pager itself shows the chosen photo. */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	PhotoPageChangeListener(PhotoActivity activity) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
