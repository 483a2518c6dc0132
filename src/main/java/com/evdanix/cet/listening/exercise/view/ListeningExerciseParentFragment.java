/*
 * Hosts one article's exercise pages in a ListeningExerciseViewPager and controls how far the user
 * may advance. onActivityCreated reads the title and article id set by newInstance, then loads the
 * exercise; setupExercises builds the adapter and picks the opening page from saved state, the
 * answered count and the stored exit title. Child pages drive progress through
 * ExerciseParentCallback: enableSwitchNext raises the pager's unlock limit, and moveToNext
 * advances or, past the last page, asks the host activity to reset the study. The unlock flag and
 * limit survive recreation through onSaveInstanceState.
 */
package com.evdanix.cet.listening.exercise.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.exercise.model.ExerciseApi;
import com.evdanix.cet.listening.exercise.model.ExerciseApiImpl;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyHost;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyView;
import com.evdanix.cet.listening.view.SentenceActionListener;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.evdanix.library.duia_utils.ViewPagerFragmentUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class ListeningExerciseParentFragment extends BaseFragment implements ExerciseParentCallback {

    ListeningExerciseViewPager viewPager;

    TextView titleTv;
    LoadingLayout loadingLayout;

    /**
     * Arguments are how the title and article id reach the fragment; onActivityCreated reads them
     * back under the same keys, with an empty title as default.
     */
    public static ListeningExerciseParentFragment newInstance(String articleTitle, long articleId) {
        ListeningExerciseParentFragment fragment = new ListeningExerciseParentFragment();
        Bundle args = new Bundle();
        args.putString("articleTitle", articleTitle);
        args.putLong("articleId", articleId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The outer pager may call this before onCreateView or before data loads, so the pager and
     * adapter are checked first; with no current child the call only logs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Fragment mCurrentFragment = null;
        if (!isDetached() && viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            int currentItemPosition = viewPager.getCurrentItem();
            mCurrentFragment = ViewPagerFragmentUtil.getFragment(getChildFragmentManager(), viewPager, currentItemPosition);
        }
        if (mCurrentFragment == null) {
            Log.d("ListeningExerciseParentFragment", "mCurrentFragment = null ,  isVisibleToUser = " + isVisibleToUser);
        } else {
            Log.d("ListeningExerciseParentFragment", "mCurrentFragment != null ,  isVisibleToUser = " + isVisibleToUser + ", mCurrentFragmentName = " + mCurrentFragment.getClass().getSimpleName());
        }
        if (mCurrentFragment == null) {
            return;
        }
        // Becoming visible stops sentence playback on the current page; being hidden tells that
        // page its exercise is finished.
        if (isVisibleToUser) {
            if (mCurrentFragment instanceof SentenceActionListener) {
                ((SentenceActionListener) mCurrentFragment).onPlayStop();
            }
        } else {
            if (mCurrentFragment instanceof ExerciseOptionCallback) {
                ((ExerciseOptionCallback) mCurrentFragment).onExerciseFinished();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment", container);
        View rootView = inflater.inflate(R.layout.cet_fragment_listening_exercise_parent, container, false);
        titleTv = (TextView) rootView.findViewById(R.id.chapter_title_tv);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.listening_exercise_fragment_parent_loading_layout);
        viewPager = (ListeningExerciseViewPager) rootView.findViewById(R.id.listening_exercise_vp);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
        return rootView;
    }

    /**
     * Left empty; loading starts in onActivityCreated once the views exist.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() is dereferenced directly, which relies on the fragment having been built
        // through newInstance.
        Bundle arguments = getArguments();
        String articleTitle = arguments.getString("articleTitle", "");
        long articleId = arguments.getLong("articleId");
        titleTv.setText(articleTitle);
        ExerciseApi exerciseApi = new ExerciseApiImpl();
        // The saved bundle is captured in the callback so restoration runs only when the exercise
        // itself is passed back.
        exerciseApi.loadExercise(UserHelper.INSTANCE.getUSERID(), articleId, (exercise) -> setupExercises(savedInstanceState, exerciseApi, articleId, exercise));
    }

    private void setupExercises(Bundle savedInstanceState, ExerciseApi exerciseApi, long articleId, ListeningExercise exercise) {
        // A null exercise shows the no-data view and leaves the pager without an adapter, so
        // setUserVisibleHint later finds no current child.
        if (exercise == null) {
            loadingLayout.showNoData();
            return;
        }
        List<ListeningExercise.TitlesBean> titles = exercise.getTitles();
        long exerciseId = exercise.getId();
        ListeningExerciseFragmentVpAdapter pagerAdapter = new ListeningExerciseFragmentVpAdapter(getChildFragmentManager(), titles, exerciseId);
        viewPager.setAdapter(pagerAdapter);
        // Keeping all other pages alive lets each exercise page keep its state while the user
        // moves back and forth.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        int currentItem;
        // A saved limit wins over recomputation; otherwise the number of answered titles becomes
        // the limit, making the first unanswered title the furthest reachable page.
        if (savedInstanceState != null && savedInstanceState.containsKey("maximumCanExerciseIndex")) {
            currentItem = savedInstanceState.getInt("maximumCanExerciseIndex");
        } else {
            currentItem = exerciseApi.getAnsweredCount(titles);
        }
        viewPager.setMaximumCanExerciseIndex(currentItem);
        // A stored exit title overrides the opening page but not the limit. With 5 titles, 3
        // answered and the exit title at index 1, the limit is 3 and the pager opens on 1. With no
        // exit title and 7 answered, the limit stays 7 but the page is clamped to 4.
        Integer whichExerciseOnExit = exerciseApi.findTitleIndex(titles, SharedPrefUtil.getLong(getContext(), "learning_which_exercise_on_exit", String.valueOf(articleId), -1L));
        if (whichExerciseOnExit != null) {
            currentItem = whichExerciseOnExit;
        } else {
            if (currentItem > titles.size() - 1) {
                currentItem = titles.size() - 1;
            }
        }
        viewPager.setCurrentItem(currentItem);
        if (savedInstanceState != null && savedInstanceState.containsKey("isCanSwitchNext")) {
            boolean isCanSwitchNext = savedInstanceState.getBoolean("isCanSwitchNext");
            viewPager.setIsCanSwitchNext(isCanSwitchNext);
        } else {
            // Selecting page 0 right after setAdapter normally reports no page change, so the
            // pager's onPageSelected rule does not run; this sets the flag that rule would give
            // when the limit is above 0.
            if (currentItem == 0 && viewPager.getMaximumCanExerciseIndex() > 0) {
                viewPager.setIsCanSwitchNext(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the keys setupExercises checks, so a recreated fragment reuses the flag
        // and limit instead of recomputing them.
        outState.putBoolean("isCanSwitchNext", viewPager.getIsCanSwitchNext());
        outState.putInt("maximumCanExerciseIndex", viewPager.getMaximumCanExerciseIndex());
        super.onSaveInstanceState(outState);
    }

    @Override
    public long getArticleId() {
        // Returns the parent's getTotalUseTime() when nested in a ListeningStudyView, and 0
        // otherwise.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ListeningStudyView) {
            return ((ListeningStudyView) parentFragment).getTotalUseTime();
        }
        return 0L;
    }

    @Override
    public void enableSwitchNext() {
        // Unlocks one more page. With a limit of 2 the pager can now reach index 3, and the
        // current page may be swiped past.
        viewPager.setIsCanSwitchNext(true);
        viewPager.incrementMaximumCanExerciseIndex();
    }

    @Override
    public void moveToNext() {
        // With 5 pages, index 3 moves to 4. Index 4 gives 5, which equals the count, so the host
        // activity's onStudyReset runs instead.
        int nextExerciseIndex = viewPager.getCurrentItem() + 1;
        if (nextExerciseIndex < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(nextExerciseIndex);
        } else if (nextExerciseIndex == viewPager.getAdapter().getCount()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ListeningStudyHost) {
                ((ListeningStudyHost) activity).onStudyReset();
            }
        }
    }

    /**
     * These lifecycle overrides only bracket the base calls with NBS session tracing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment");
    }

}
