/*
 * Supplies a three-tab pager of a user's posts. The titles array sets both the tab count and the
 * tab labels, and each page is a MyPostFragment told which list to show by an integer type. The
 * user id and type from the constructor go into every page's arguments.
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
import com.evdanix.community.ui.replay.mypost.view.MyPostFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class MyPostTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Order matters here: index i labels tab i, and getFragmentForPage maps the same index to a
     * type. Reordering these titles means changing the branches there too.
     */
    private String[] titles = {"我的提问","我的同问","我的帖子"};
    private Context context;
    private long userId;
    private int userType;

    public MyPostTabAdapter(FragmentManager fm, Context context,long userId,int userType) {
        super(fm);
        this.context = context;
        this.userId = userId;
        this.userType = userType;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Inflates the shared top-tab layout only when no view is recycled, then labels it from
     * titles, so position must stay below titles.length.
     */
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.community_view_tab_top, container, false);
        ((TextView) convertView).setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Position 0 (my questions) passes type 1 and position 1 (my same-questions) passes type
        // 2. Any other position, which with three titles can only be 2 (my posts), passes type 3.
        // Each call builds a fresh fragment that also carries uid and ut.
        if (position == 0) {
            //我的提问
            MyPostFragment fragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putLong("uid",userId);
            bundle.putInt("ut",userType);
            fragment.setArguments(bundle);
            return fragment;
        } else if (position == 1){
            //我的同问
            MyPostFragment fragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putLong("uid",userId);
            bundle.putInt("ut",userType);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            //我的帖子
            MyPostFragment fragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putLong("uid",userId);
            bundle.putInt("ut",userType);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
