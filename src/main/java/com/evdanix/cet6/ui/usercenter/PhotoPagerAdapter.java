/*
 * Pages over a fixed list of views, where each view is its own page key. instantiateItem adds the
 * view to the container and returns it, and destroyItem removes it again.
 */
package com.evdanix.cet6.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** One page per photo view of {@link PhotoActivity}; no views give no pages. */
class PhotoPagerAdapter extends PagerAdapter {

	private final List<View> views;

	PhotoPagerAdapter(Context context, List<View> views) {
		// A null list becomes an empty one, so there are zero pages instead of a crash.
		this.views = views == null ? new ArrayList<View>() : views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
