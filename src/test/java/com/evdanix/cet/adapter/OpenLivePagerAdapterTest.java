/*
 * Puts OpenLivePagerAdapter on a ViewPager in a bare activity with three empty fragments. Once the
 * main looper has run, it checks the page count, the second page's title, and that the pages near
 * the current one were added.
 */
package com.evdanix.cet.adapter;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pager on the open-live adapter shows its three tabs' fragments under their titles. */
@RunWith(RobolectricTestRunner.class)
public class OpenLivePagerAdapterTest {

    @Test
    public void pagerShowsTheTabs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager needs an id for the adapter to add fragments into it.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        pager.setAdapter(new OpenLivePagerAdapter(activity.getSupportFragmentManager(), pages));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("近期回放", pager.getAdapter().getPageTitle(1));
        // With the default off-screen limit of one, the current page 0 and its neighbour 1 are
        // attached; page 2 need not be, so it is not checked.
        assertTrue(pages.get(0).isAdded() && pages.get(1).isAdded());
    }
}
