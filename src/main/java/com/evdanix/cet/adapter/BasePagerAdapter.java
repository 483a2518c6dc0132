/*
 * PagerAdapter whose pages are a fixed list of ready-made views: instantiateItem adds the view at
 * a position to the ViewPager and returns that same view, and destroyItem removes it again.
 */
package com.evdanix.cet.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BasePagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    /**
     * Starts with an empty list, so the pager shows no pages.
     */
    public BasePagerAdapter() {
    }

    public BasePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because the page key returned by instantiateItem is the view
        // itself.
        return view==object;
    }
}
