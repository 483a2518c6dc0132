/*
 * Supplies a four-tab collection screen to an IndicatorViewPager. Tab views are labeled from a
 * fixed title array and pages come from a fragment list built once in the constructor, where index
 * i in both means the same tab.
 */
package com.evdanix.community.ui.answerquestion.collect.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.community.R;
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectExerciseFragment;
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectNewsFragment;
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectPostFragment;
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectRadioFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页面adapter
 */

public class CollectPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * getCount reads this array's length, so titles and fragments must keep the same size and
     * order; here the 4 titles match the 4 fragments.
     */
    private String[] titles = {"帖子","活动","辅材","电台"};

    private Context context;

    /**
     * Filled in the constructor as post, exercise, news, radio; getFragmentForPage hands back
     * these same instances rather than creating new ones per request.
     */
    List<Fragment> fragments = new ArrayList<>();
    public CollectPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        CollectPostFragment collectPostFragment = new CollectPostFragment();
        CollectExerciseFragment collectExerciseFragment = new CollectExerciseFragment();
        CollectNewsFragment collectNewsFragment = new CollectNewsFragment();
        CollectRadioFragment collectRadioFragment = new CollectRadioFragment();
        fragments.add(collectPostFragment);
        fragments.add(collectExerciseFragment);
        fragments.add(collectNewsFragment);
        fragments.add(collectRadioFragment);

    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused and only relabeled; the inflated layout's root must be a
        // TextView because of the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.community_view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A position outside 0..3 throws IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

}
