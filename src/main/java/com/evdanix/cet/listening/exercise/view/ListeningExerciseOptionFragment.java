/*
 * Shows one listening question's options inside a parent fragment and connects the option group, a
 * ListeningExerciseAnswerPresenter and that parent. onCreate reads the options, the right answer
 * and any earlier answer from the arguments or saved state, and onCreateView builds a
 * ListeningExerciseOptionRadioGroup from them. onActivityCreated reports an existing answer to the
 * parent before it enables taps. A first tap with network available detaches the tap listener and
 * hands the answer to the presenter, which talks back through the ExerciseContentView methods
 * here; once an answer exists, taps go straight to the parent. Most callbacks reach the parent
 * only when it implements ExerciseOptionCallback.
 */
package com.evdanix.cet.listening.exercise.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.exercise.presenter.ListeningExerciseAnswerPresenter;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.library.duia_utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

public class ListeningExerciseOptionFragment extends BaseFragment implements ExerciseContentView {
    public static final String tag = ListeningExerciseOptionFragment.class.getName();

    ListeningExerciseOptionRadioGroup radioGroup;

    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    ProgressBar progressBar = null;

    private HashMap<String, String> options;
    private HashMap<String, String> translates;
    private String checkedLabel;
    private int checkedState;
    ListeningExerciseAnswerPresenter presenter = new ListeningExerciseAnswerPresenter(this);
    private String rightOptionLabel;
    private long articleId;
    private int howManyExercise;

    /**
     * Packs every value into the arguments Bundle so the system can recreate the fragment; the
     * maps travel as Serializable HashMaps.
     */
    public static ListeningExerciseOptionFragment newInstance(HashMap<String, String> options,
                                                              HashMap<String, String> translates,
                                                              String checkedLabel,
                                                              int checkedState,
                                                              String rightOptionLabel,
                                                              long articleId,
                                                              int howManyExercise) {
        Bundle args = new Bundle();
        args.putSerializable("options", options);
        args.putSerializable("translates", translates);
        args.putString("checkedLabel", checkedLabel);
        args.putInt("checkedState", checkedState);
        args.putString("rightOptionLabel", rightOptionLabel);
        args.putLong("articleId", articleId);
        args.putInt("howManyExercise", howManyExercise);
        ListeningExerciseOptionFragment fragment = new ListeningExerciseOptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // These are unchecked casts; the keys are written only by newInstance.
        options = (HashMap<String, String>) args.getSerializable("options");
        translates = (HashMap<String, String>) args.getSerializable("translates");
        // A saved answer wins over the argument, so an answer given after creation survives
        // recreation.
        if (savedInstanceState != null) {
            checkedLabel = savedInstanceState.getString("checkedLabel");
        } else {
            checkedLabel = args.getString("checkedLabel");
        }
        rightOptionLabel = args.getString("rightOptionLabel");
        // Derived from the answer rather than read from the arguments. For example, checkedLabel
        // "C" with right label "B" gives 3, a match gives 2, and an empty label gives 1.
        checkedState = ListeningExerciseOptionItemView.computeState(checkedLabel, rightOptionLabel);
        articleId = args.getLong("articleId");
        howManyExercise = args.getInt("howManyExercise");
        // An empty map keeps populate from receiving null, which its TreeMap copy would reject
        // with a NullPointerException.
        if (options == null) {
            options = new HashMap<>();
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment", container);
        // The group is the whole view. It gets this fragment so it can reach the host activity and
        // the parent when looking for the bottom sheet.
        radioGroup = new ListeningExerciseOptionRadioGroup(getContext(), this);
        radioGroup.setOrientation(ListeningExerciseOptionRadioGroup.VERTICAL);
        ListeningExerciseOptionRadioGroup.LayoutParams layoutParams = new ListeningExerciseOptionRadioGroup.LayoutParams(ListeningExerciseOptionRadioGroup.LayoutParams.MATCH_PARENT,
                ListeningExerciseOptionRadioGroup.LayoutParams.WRAP_CONTENT);
        radioGroup.setLayoutParams(layoutParams);
        radioGroup.populate(options, translates, checkedLabel, checkedState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
        return radioGroup;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tells the parent which option view already holds the answer; findItemView returns null
        // if the label is not among the options.
        if (!TextUtils.isEmpty(checkedLabel)) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof ExerciseOptionCallback) {
                ListeningExerciseOptionItemView view = radioGroup.findItemView(checkedLabel);
                ((ExerciseOptionCallback) fragment).onOptionSelected(view);
            }
        }
        // Taps are enabled only after the restore notice has been sent.
        attachCheckListener();
    }

    @Override
    public long getArticleId() {
        // Returns -1 when the parent does not implement ExerciseOptionCallback; the same fallback
        // applies to the two id getters below.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof ExerciseOptionCallback) {
            return ((ExerciseOptionCallback) fragment).getArticleId();
        }
        return -1;
    }

    @Override
    public long getExerciseId() {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof ExerciseOptionCallback) {
            return ((ExerciseOptionCallback) fragment).getTitleId();
        }
        return -1;
    }

    @Override
    public long getUserId() {
        // Returns the parent callback's chapter id.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof ExerciseOptionCallback) {
            return ((ExerciseOptionCallback) fragment).getChapterId();
        }
        return -1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate.
        outState.putString("checkedLabel", checkedLabel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shared tap handler set on the group. With no answer yet, it submits once: the listener is
     * removed before submitOption, so further taps are ignored until refreshPage reattaches it.
     * Without network it only shows a toast and keeps the listener. Once the question is answered,
     * taps are reported to the parent instead.
     */
    private ListeningExerciseOptionRadioGroup.OnOptionSelectedListener onCheckedChangeListener = new ListeningExerciseOptionRadioGroup.OnOptionSelectedListener() {
        @Override
        public void onOptionSelected(ListeningExerciseOptionItemView optionItemView, String optionLabel) {
            if (TextUtils.isEmpty(checkedLabel)) {
                if (NetworkUtils2.isNetworkAvailable()) {
                    radioGroup.setOnCheckedChangeListener(null);
                    presenter.submitOption(optionItemView, optionLabel);
                } else {
                    ToastUtils.showToast(getContext(), R.string.net_error);
                }
            } else {
                onOptionAnswerChecked(optionItemView, optionLabel);
            }
        }
    };

    private void attachCheckListener() {
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void refreshPage() {
        // Restores the tap handling that the first submit removed.
        attachCheckListener();
    }

    @Override
    public void setArticleTitle(String answer) {
        // Records the submitted answer and restyles every option against the right label, which
        // also enables long-press translations.
        this.checkedLabel = answer;
        radioGroup.updateOptionStates(checkedLabel, rightOptionLabel);
    }

    @Override
    public void showLoading() {
        // Lets the parent react to a submission that is in progress.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ExerciseOptionCallback) {
            ((ExerciseOptionCallback) parentFragment).onSubmitAnswer();
        }
    }

    @Override
    public void onOptionAnswerChecked(ListeningExerciseOptionItemView optionItemView, String answer) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof ExerciseOptionCallback) {
            ((ExerciseOptionCallback) parentFragment).onOptionAnswered(optionItemView, answer);
        }
    }

    @Override
    public void disposeOnDestroyView(io.reactivex.disposables.Disposable disposable) {
        // Held until onDestroyView clears them, which disposes any pending work.
        disposables.add(disposable);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        Fragment parentFragment = getParentFragment();
        // Only this specific parent type receives the message, through onOptionChecked.
        if (parentFragment instanceof ListeningExerciseItemFragment) {
            ListeningExerciseItemFragment exerciseItemFragment = (ListeningExerciseItemFragment) parentFragment;
            exerciseItemFragment.onOptionChecked(errorMsg);
        }
    }

    @Override
    public long getStartTime() {
        // Returns the article id taken from the arguments.
        return articleId;
    }

    @Override
    public int getCurrentIndex() {
        // Returns the howManyExercise argument.
        return howManyExercise;
    }

    @Override
    public void onOptionClicked(ListeningExerciseOptionItemView optionItemView) {
        // A single spinner instance is created lazily and placed on the tapped option.
        ensureProgressBar();
        optionItemView.addView(progressBar);
    }

    @Override
    public void onOptionReset(ListeningExerciseOptionItemView optionItemView) {
        // Removes the shared spinner from the given option.
        optionItemView.removeView(progressBar);
    }

    private void ensureProgressBar() {
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            // The spinner is 12 dp square, pinned to the bottom-right corner with 4 dp margins
            // inside the item's FrameLayout.
            int size = DensityUtils.dp2px(getContext(), 12);
            int margin = DensityUtils.dp2px(getContext(), 4);
            FrameLayout.LayoutParams pb_lp = new FrameLayout.LayoutParams(size, size);
            pb_lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            pb_lp.rightMargin = margin;
            pb_lp.bottomMargin = margin;
            progressBar.setLayoutParams(pb_lp);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        // Runs before super so that work added through disposeOnDestroyView is handled while the view is
        // still torn down.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // The tracing-agent calls bracket each lifecycle super call, and each begin call stays
        // paired with its end call around it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
    }
}
