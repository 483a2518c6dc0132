/*
 * Supplies a two-tab pager in which both tabs host an InClassFragment for the same user, differing
 * only in a status flag. Tab labels come from tabTitles, while getFragmentForPage builds a new
 * fragment with arguments "uid" and "s" for each requested page. The first tab passes s=1 and the
 * second passes s=0.
 */
package com.evdanix.community.ui.admin.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.community.R;
import com.evdanix.community.ui.admin.InClassFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class ClassStatusPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * The array length sets the page count, and its order must match getFragmentForPage: index 0
     * pairs with s=1, index 1 with s=0.
     */
    private String[] tabTitles = new String[]{"开启中", "已关闭"};
    private Context context;
    private int userId;

    public ClassStatusPagerAdapter(FragmentManager fm, Context context,int userId) {
        super(fm);
        this.context = context;
        this.userId=userId;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused; only a null one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.community_admin_view_tab_top, container, false);
        }
        // The cast assumes the root of the tab layout is a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {


        // Any position other than 0 falls to the else branch and gets s=0, which stays one-to-one
        // only because there are two tabs.
        if(position==0){
            InClassFragment inClassFragment = new InClassFragment();
            Bundle bundle1 = new Bundle();
            // The int user id is widened and stored as a long under "uid".
            bundle1.putLong("uid",(long)userId);
            bundle1.putInt("s",1);
            inClassFragment.setArguments(bundle1);
            return inClassFragment;
        }else{
            InClassFragment inClassFragment = new InClassFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putLong("uid",(long)userId);
            bundle1.putInt("s",0);
            inClassFragment.setArguments(bundle1);
            return inClassFragment;
        }

    }





}
