/*
 * Outer two-page adapter: position 0 holds the study top-level fragment made from the given bundle
 * and list-tab flag, position 1 a report fragment, and getCount fixes the count at 2.
 */
package com.evdanix.cet.listening.study.activity.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment;

public class ListeningStudyViewPagerAdapter2 extends FragmentPagerAdapter {
    Bundle arguments;
    /**
     * Passed to each new top-level fragment, which reads it only on first creation.
     */
    boolean pitchOnListenList;

    public ListeningStudyViewPagerAdapter2(FragmentManager fm, Bundle arguments, boolean pitchOnListenList) {
        super(fm);
        this.arguments = arguments;
        this.pitchOnListenList = pitchOnListenList;
    }

    @Override
    public Fragment getItem(final int position) {
        if (position == 0) {
            return ListeningStudyTopLevelFragment.newInstance(arguments, pitchOnListenList);
        } else if (position == 1) {
            return new ListeningExerciseReportFragment();
        }

        return new Fragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

}
