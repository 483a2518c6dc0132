/*
 * Hosts a ViewPager in a bare activity and feeds it two empty fragments through
 * ForumlistPagerAdapter. It checks that both get attached, and that they stay attached after
 * notifyDataSetChanged. Idling the main looper after each step lets the fragment transactions the
 * pager schedules run before the assertions.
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

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pager on the forum list adapter shows its fragments, and rebuilds them on a data change. */
@RunWith(RobolectricTestRunner.class)
public class ForumlistPagerAdapterTest {

    @Test
    public void pagerShowsTheFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A fragment pager adds its pages into the pager's container by view id, so the pager
        // needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        ArrayList<Fragment> pages = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        ForumlistPagerAdapter adapter = new ForumlistPagerAdapter(activity.getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.get(0).isAdded() && pages.get(1).isAdded());

        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.get(0).isAdded() && pages.get(1).isAdded());
    }
}
