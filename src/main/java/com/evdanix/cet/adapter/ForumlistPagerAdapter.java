/*
 * FragmentPagerAdapter over a given fragment list. Before each page is created, it removes any
 * fragment already registered under that page's tag, so the superclass adds the fragment from
 * getItem instead of reattaching a stale one. The tag comes from calling FragmentPagerAdapter's
 * private makeFragmentName through reflection.
 */
package com.evdanix.cet.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ForumlistPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    protected ForumlistPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        removeExistingFragment(container, position);

        return super.instantiateItem(container, position);
    }

    private void removeExistingFragment(ViewGroup container, int position) {
        // Do we already have this fragment?
        String name = getFragmentTag(container.getId(), position);

        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment == null) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);

        transaction.commitAllowingStateLoss();
        // Runs the removal at once so the superclass's tag lookup in instantiateItem no longer
        // finds the fragment.
        fragmentManager.executePendingTransactions();
    }

    private String getFragmentTag(int viewId, int position) {
        /**
         *  FragmentPagerAdapter makeFragmentName 获取 tag name
         */
        try {
            Method method = FragmentPagerAdapter.class.getDeclaredMethod("makeFragmentName", int.class, long.class);
            method.setAccessible(true);
            // The position is passed where makeFragmentName expects the item id, which equals the
            // position under the default getItemId.
            return (String) method.invoke(this, viewId, position);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate every page.
        return POSITION_NONE;
    }

}
