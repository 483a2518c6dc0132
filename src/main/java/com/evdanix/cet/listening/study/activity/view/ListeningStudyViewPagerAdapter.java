/*
 * Builds the pages of the top-level study pager in tabTitleIds order. For the study tab it chooses
 * between the sentence study fragment and the exercise fragment from flags in the shared bundle,
 * and sets the pager's swipe lock to match.
 */
package com.evdanix.cet.listening.study.activity.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment;
import com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment;
import com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment;

public class ListeningStudyViewPagerAdapter extends FragmentPagerAdapter {
    Bundle arguments;
    ListeningStudyTopLevelFragmentViewPager viewPager;

    public ListeningStudyViewPagerAdapter(FragmentManager fm, Bundle arguments, ListeningStudyTopLevelFragmentViewPager viewPager) {
        super(fm);
        this.arguments = arguments;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(final int position) {
        int tabTitle = ListeningStudyTopLevelFragment.tabTitleIds[position];

        if (tabTitle == R.string.cet_listen_studying) {
            boolean hasExercise = arguments.getBoolean("whetherHasExercise");
            boolean exerciseEnd = arguments.getBoolean("exerciseEnd");
            int listeningNumber = arguments.getInt("articleListeningSencenceNumber", 1);
            int currentStudySentence = arguments.getInt("currentStudyWithNumber", 0);
            // The defaults 1 and 0 keep a bundle lacking both keys on sentence study; 12 sentences
            // with current sentence 12 gives true.
            boolean gotoExercise = currentStudySentence >= listeningNumber;

            BaseFragment fragment;
            // The exercise page is built only when all sentences are done, an exercise exists and
            // it has not ended; any other combination gives the study fragment with swiping on.
            if (!gotoExercise || !hasExercise || exerciseEnd) {
                fragment = ListeneingStudyParentFragment.newInstance(arguments);
                viewPager.setDonotInterceptAllEvent(false);
            } else {
                long articleId = arguments.getLong("articleId");
                fragment = ListeningExerciseParentFragment.newInstance(
                        arguments.getString("articleTitle", ""),
                        articleId);
                // The exercise page locks swiping.
                viewPager.setDonotInterceptAllEvent(true);
            }
            return fragment;
        } else if (tabTitle == R.string.cet_listen_list) {
            return ListeningArticlesListFragment.newInstance(arguments.getLong("paperId"), arguments.getLong("articleId"));
        }
        // Any other title id gets an empty fragment.
        return new Fragment();
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the position, so a fragment cached for a position is reused until it
        // is removed from the fragment manager.
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        return ListeningStudyTopLevelFragment.tabTitleIds.length;
    }

}
