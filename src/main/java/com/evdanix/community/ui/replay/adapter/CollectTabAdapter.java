/*
 * Supplies a one-page tab pager for a user's collected items. The indicator asks for one tab view
 * and one page, and that page is a CollectFragment carrying the user id and type given to the
 * constructor.
 */
package com.evdanix.community.ui.replay.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.community.R;
import com.evdanix.community.ui.replay.collect.view.CollectFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class CollectTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private long userId;
    private int userType;

    public CollectTabAdapter(FragmentManager fm, Context context, long userId, int userType) {
        super(fm);
        this.context = context;
        this.userId = userId;
        this.userType = userType;
    }

    /**
     * Reuses the recycled tab view when one is given and otherwise inflates the shared top-tab
     * layout. The cast assumes that layout's root is a TextView, and this single tab is given no
     * title text.
     */
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.community_view_tab_top, container, false);
        ((TextView) convertView).setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Builds a new fragment on each call and ignores position, storing the user id and type in
        // its arguments under the keys uid and ut.
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putInt("ut", userType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fixed at one, so the pager only ever asks for position 0.
     */
    @Override
    public int getCount() {
        return 1;
    }
}
