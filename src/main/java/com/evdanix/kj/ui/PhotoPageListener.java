package com.evdanix.kj.ui;

import androidx.viewpager.widget.ViewPager;

/** Shows "current / total" in the title while paging through the photo preview. */
class PhotoPageListener implements ViewPager.OnPageChangeListener {
	private final PhotoActivity activity;

	PhotoPageListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.setTitle((position + 1) + "/" + PhotoActivity.sharedBitmaps.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
