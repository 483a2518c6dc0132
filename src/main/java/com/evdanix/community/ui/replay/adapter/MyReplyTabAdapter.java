/*
 * Supplies a two-tab pager for replies. Tab 0 shows the user's own replies in a MyReplyFragment,
 * and tab 1 shows replies to the user in a ReplyMeFragment. The tab count and labels come from the
 * titles array, and both pages receive the constructor's user id and type.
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
import com.evdanix.community.ui.replay.myreply.view.MyReplyFragment;
import com.evdanix.community.ui.replay.replyme.view.ReplyMeFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class MyReplyTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles = {"我的回复", "回复我的"};
    private long userId;
    private int userType;
    private Context context;

    public MyReplyTabAdapter(FragmentManager fm, Context context, long userId, int userType) {
        super(fm);
        this.userId = userId;
        this.userType = userType;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Recycles the given tab view or inflates the shared top-tab layout, whose root the cast
     * expects to be a TextView.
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
        // Only position 0 gets a MyReplyFragment. Every other position falls through to
        // ReplyMeFragment, which with two titles means position 1.
        if (position == 0) {
            MyReplyFragment fragment = new MyReplyFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("uid", userId);
            bundle.putInt("ut", userType);
            fragment.setArguments(bundle);
            return fragment;
        }
        ReplyMeFragment fragment = new ReplyMeFragment();
        // Uses the same uid and ut argument keys as the first branch.
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putInt("ut", userType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
