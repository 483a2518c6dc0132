/*
 * Fetches the fragment a FragmentStatePagerAdapter holds for a page through instantiateItem, which
 * reuses an existing fragment or creates one. Returns null for a non-Fragment result.
 */
package com.evdanix.cet.util;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentHelper {
    public static Fragment getPagerFragment(FragmentStatePagerAdapter viewPagerAdapter,
                                            ViewGroup container, int position) {
        Object object = viewPagerAdapter.instantiateItem(container, position);
        if (object == null) {
            return null;
        }
        if (object instanceof Fragment) {
            return (Fragment) object;
        }
        return null;
    }
}
