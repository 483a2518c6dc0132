/*
 * Finds the fragment a FragmentPagerAdapter created for a pager page by rebuilding the tag that
 * adapter gives it from the pager's view id and the position. The result is null when either
 * argument is null or that page's fragment has not been added yet.
 */
package com.evdanix.library.duia_utils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The fragment a FragmentPagerAdapter put at a position: it is tagged
 * "android:switcher:<pager id>:<position>".
 */
public class FragmentUtils {
    public static Fragment findViewPagerFragment(FragmentManager fm, View viewPager, int position) {
        if (fm == null || viewPager == null) {
            return null;
        }
        return fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    public static Fragment getFragment(FragmentManager fm, View viewPager, int position) {
        return findViewPagerFragment(fm, viewPager, position);
    }
}
