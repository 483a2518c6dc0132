/*
 * Supplies a view pager with one PicFragment per Img, built on demand from an internal list that
 * setImages replaces as a whole.
 */
package com.evdanix.community.ui.pic.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.pic.ui.PicFragment;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends FragmentStatePagerAdapter {

    /**
     * Backing list read by getItem and getCount, so its size bounds every position the pager can
     * ask for.
     */
    private ArrayList<Img> images = new ArrayList<>();

    public PicAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return PicFragment.newInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Clears and then copies, so the adapter keeps its own list and later edits to the caller's
     * list don't change what it holds.
     */
    public void setImages(List<Img> list) {
        images.clear();
        images.addAll(list);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
