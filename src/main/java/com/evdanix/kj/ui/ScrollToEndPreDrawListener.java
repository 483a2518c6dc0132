package com.evdanix.kj.ui;

import android.view.ViewTreeObserver;

/** Scrolls the photo row to its end once it is laid out, so the newest photo shows. */
class ScrollToEndPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final NewsDetailActivity activity;
	private final int width;

	ScrollToEndPreDrawListener(NewsDetailActivity activity, int width) {
		this.activity = activity;
		this.width = width;
	}

	@Override
	public boolean onPreDraw() {
		activity.photoScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.photoScrollView.scrollTo(width, 0);
		return true;
	}
}
