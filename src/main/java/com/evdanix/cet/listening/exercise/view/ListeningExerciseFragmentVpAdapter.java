/*
 * Creates one ListeningExerciseItemFragment per exercise title for a ViewPager. Each fragment gets
 * its title, the total number of titles, its number in the list and the shared exercise id.
 */
package com.evdanix.cet.listening.exercise.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.cet.entity.listening.ListeningExercise;

import java.util.List;

public class ListeningExerciseFragmentVpAdapter extends FragmentPagerAdapter {

    private List<ListeningExercise.TitlesBean> titles;
    private long exerciseId;
    public ListeningExerciseFragmentVpAdapter(FragmentManager fm, List<ListeningExercise.TitlesBean> titles, long exerciseId) {
        super(fm);
        this.titles = titles;
        this.exerciseId = exerciseId;
    }

    @Override
    public Fragment getItem(int position) {
        // The position starts at 0 but the fragment gets a number starting at 1, so position 0 out
        // of 5 titles becomes number 1 of 5.
        return ListeningExerciseItemFragment.newInstance(titles.get(position), titles.size(), position + 1, exerciseId);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is never asked for a position.
        return titles == null ? 0 : titles.size();
    }

}
