/*
 * Shows listening study as a two-tab pager (a study page and an article list) whose state lives in
 * one Bundle that the pager adapter reads when it builds the study page. On first creation the
 * exercise loader, given this fragment as its view, loads the exercise for the article in the
 * arguments; after a restore, pages are rebuilt straight from the saved bundle. Switching,
 * restarting or advancing articles rewrites the bundle and drops the cached study fragment, so the
 * next page build makes a fresh one. Screen time is summed in seconds between resume and pause,
 * and the host activity hears of paper changes through ListeningStudyHost.
 */
package com.evdanix.cet.listening.study.activity.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.ViewCallback;
import com.evdanix.cet.listening.index.ListenPaperListActivity;
import com.evdanix.cet.listening.index.model.ListenIndexRepository;
import com.evdanix.cet.listening.index.model.ListenIndexRepositoryImpl;
import com.evdanix.cet.listening.study.activity.presenter.ExerciseLoader;
import com.evdanix.cet.listening.study.activity.presenter.ListeningStudyPresenter;
import com.evdanix.cet.listening.study.data.helper.ListenArticleSorter;
import com.evdanix.cet.listening.study.model.StudyArgumentsFactory;
import com.evdanix.cet.listening.study.model.StudyRepository;
import com.evdanix.cet.listening.study.model.StudyRepositoryImpl;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.ListenArticleManager;
import com.evdanix.cet.view.dialog.ListenDialog;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.library.duia_utils.ViewPagerFragmentHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class ListeningStudyTopLevelFragment extends BaseFragment implements ListeningStudyView {
    /**
     * Used only by restudyArticle, which submits the article's sentence record before restarting
     * it.
     */
    StudyRepository studyPresenter = new StudyRepositoryImpl();
    /**
     * Used only by loadArticle to select the paper and article before switching to it.
     */
    ListenIndexRepository listenIndexPresenter = new ListenIndexRepositoryImpl();
    /**
     * Built at field initialisation with this fragment as its view; onActivityCreated and
     * switchArticle call loadExercise on it.
     */
    ExerciseLoader activityPresenter = new ListeningStudyPresenter(this);
    /**
     * The order fixes page positions: indexOfTab maps a title to its position, and
     * ListeningStudyViewPagerAdapter uses the array for getCount and to pick each position's page.
     */
    public static final int[] tabTitleIds = new int[]{
            R.string.cet_listen_studying,
            R.string.cet_listen_list
    };
    SlidingTabLayout tabLayout;
    ListeningStudyTopLevelFragmentViewPager viewPager;
    LoadingLayout loadingLayout;

    /**
     * Current study state, shared by reference with the adapter made in setupPages, so values the
     * setters put here are seen on the adapter's next getItem; switchArticle replaces it
     * wholesale.
     */
    Bundle studyBundle;
    /**
     * One-shot request to open the list tab, read from the arguments only on first creation.
     */
    boolean pitchOnListenList;

    /**
     * onActivityCreated reads these two keys back, taking the first load's articleId from the
     * study bundle.
     */
    public static ListeningStudyTopLevelFragment newInstance(
            Bundle studyBundle, boolean pitchOnListenList) {
        ListeningStudyTopLevelFragment fragment = new ListeningStudyTopLevelFragment();
        Bundle args = new Bundle();
        args.putBundle("bundleKey", studyBundle);
        args.putBoolean("pitchOnListenListTab", pitchOnListenList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wall-clock milliseconds of the last resume or the last getTotalUseTime call.
     */
    long lastResumeTime;
    /**
     * Screen time in seconds; saved with the bundle and restored only together with it.
     */
    private long totalUseTime;

    @Override
    public void initData() {

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cet_fragment_listening_study_top_level, container,
                false);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.leftcycle_viewpager_tab_layout);
        viewPager = view.findViewById(R.id.listening_study_vp);
        loadingLayout = view.findViewById(R.id.loading_view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        // On restore the request is dropped, so the list tab is forced only on first creation.
        if (savedInstanceState == null) {
            pitchOnListenList = arguments.getBoolean("pitchOnListenListTab", false);
        } else {
            pitchOnListenList = false;
        }

        // onSaveInstanceState writes both keys together; if either is missing, the arguments are
        // used and the exercise is loaded again as on first creation.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("bundleKey") &&
                savedInstanceState.containsKey("study_total_use_time")) {

            // 恢复状态
            studyBundle = savedInstanceState.getBundle("bundleKey");
            totalUseTime = savedInstanceState.getLong("study_total_use_time");
            setupPages(studyBundle);
        } else {
            // Unlike the restore path, no pages are built here; only the exercise load for this
            // user and article starts.
            studyBundle = arguments.getBundle("bundleKey");
            long articleId = studyBundle.getLong("articleId");
            activityPresenter.loadExercise(UserHelper.INSTANCE.getUSERID(), articleId);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the interval that onPause or getTotalUseTime adds to totalUseTime.
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Whole seconds elapsed plus one, so any visit counts at least a second: 2500 ms adds 2 +
        // 1 = 3, and 400 ms adds 0 + 1 = 1.
        totalUseTime += (System.currentTimeMillis() - lastResumeTime) / 1000 + 1;
    }

    @Override
    public void setupPages(Bundle bundle) {
        // A new adapter on each call; FragmentPagerAdapter still reuses a fragment already
        // attached for a position, which is why callers remove the study fragment first when its
        // content must change.
        ListeningStudyViewPagerAdapter adapter = new ListeningStudyViewPagerAdapter(
                getChildFragmentManager(), bundle, viewPager);
        viewPager.setAdapter(adapter);

        String[] tabTitles = new String[]{
                getResources().getString(tabTitleIds[0]),
                getResources().getString(tabTitleIds[1])
        };
        tabLayout.setViewPager(viewPager, tabTitles);

        // Cleared before use, so only the first page setup jumps to the list tab.
        if (pitchOnListenList) {
            pitchOnListenList = false;
            int index = indexOfTab(R.string.cet_listen_list);
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void switchArticle(long articleId, int sentenceNum, int studySentenceNo,
            String articleTitle) {
        // The study tab is shown even when the article is unchanged; only a different article id
        // goes on to rebuild.
        int page = indexOfTab(R.string.cet_listen_studying);
        viewPager.setCurrentItem(page);
        if (articleId == studyBundle.getLong("articleId"))
            return;

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof ListeningStudyHost)
            ((ListeningStudyHost) fragmentActivity).onArticleSwitching();
        FragmentManager fm = getChildFragmentManager();

        // Abandon the fragment retrieved by getItem(page), remove it, and then getItem(index) again.
        Fragment study = ViewPagerFragmentHelper.getFragment(fm, viewPager, page);
        // executePendingTransactions applies the removal at once, so the old fragment is gone
        // before the new exercise load starts.
        fm.beginTransaction().remove(study).commitAllowingStateLoss();
        fm.executePendingTransactions();

        // Paper id and title carry over from the old bundle; the rest of the new bundle comes from
        // the chosen article's values.
        long paperId = studyBundle.getLong("paperId");
        String paperTitle = studyBundle.getString("paperTitle");
        StudyArgumentsFactory studyArgumentsFactory =
                new StudyArgumentsFactory();
        studyBundle = studyArgumentsFactory.createArguments(paperId, articleId, sentenceNum,
                studySentenceNo, articleTitle, paperTitle);

        activityPresenter.loadExercise(UserHelper.INSTANCE.getUSERID(), articleId);
    }

    @Override
    public void showStudyTab() {
        int page = indexOfTab(R.string.cet_listen_studying);
        viewPager.setCurrentItem(page);
    }

    @Override
    public void addSubscription(Disposable disposable) {
        loadingLayout.showLoadingIndicator();
        super.disposeOnDestroyView(disposable);
    }

    @Override
    public void showLoading() {
        loadingLayout.removeLoadingView();
    }

    @Override
    public void setWhetherHasExercise(boolean whetherHasExercise) {
        // These setters write into the shared bundle; the adapter sees the values only when it
        // next builds the study page.
        studyBundle.putBoolean("whetherHasExercise", whetherHasExercise);
    }

    @Override
    public void setExerciseEnd(boolean isExerciseEnd) {
        studyBundle.putBoolean("exerciseEnd", isExerciseEnd);
    }

    @Override
    public void setUserPaperId(long userPaperId) {
        studyBundle.putLong("userPaperId", userPaperId);
    }

    @Override
    public long getUserPaperId() {
        // Returns -1 when no user paper id has been stored.
        return studyBundle.getLong("userPaperId", -1);
    }

    @Override
    public void setTotalUseTime(long totalUseTime) {
        this.totalUseTime = totalUseTime;
    }

    @Override
    public long getTotalUseTime() {
        // Folds the time since the last mark into the total and moves the mark to now, so an
        // interval is not counted twice; each call adds one extra second, e.g. three calls within
        // 100 ms add 3.
        totalUseTime += (System.currentTimeMillis() - lastResumeTime) / 1000 + 1;
        lastResumeTime = System.currentTimeMillis();
        return totalUseTime;
    }

    /**
     * Marks the exercise ended, so the next study page build picks the sentence study fragment,
     * and passes the user paper id to the host.
     */
    public void onExerciseFinished(long userPaperId) {
        setExerciseEnd(true);
        notifyActivityPaperId(userPaperId);
    }

    @Override
    public Bundle getStudyBundle() {
        // Returns the live bundle itself, so the caller's changes alter this fragment's state.
        return studyBundle;
    }

    @Override
    public void startStudy() {
        // Setting the current sentence to the sentence count makes the adapter's gotoExercise test
        // true (12 sentences gives 12 >= 12); the adapter then sets the swipe lock again for
        // whichever page it builds.
        int number = studyBundle.getInt("articleListeningSencenceNumber");
        studyBundle.putInt("currentStudyWithNumber", number);
        viewPager.setDonotInterceptAllEvent(true);
        reloadPages();
    }

    /**
     * The adapter locks swiping again if it still builds the exercise page.
     */
    public void unlockPager() {
        viewPager.setDonotInterceptAllEvent(false);
        reloadPages();
    }

    /**
     * Removes the cached study fragment synchronously, then builds a new adapter so getItem runs
     * again for the study tab with the current bundle.
     */
    public void reloadPages() {
        int itemIndex = indexOfTab(R.string.cet_listen_studying);
        FragmentManager fm = getChildFragmentManager();
        Fragment study = ViewPagerFragmentHelper.getFragment(fm, viewPager, itemIndex);
        FragmentTransaction trans = fm.beginTransaction();
        trans.remove(study).commitAllowingStateLoss();
        fm.executePendingTransactions();

        setupPages(studyBundle);
    }

    @Override
    public void playNextArticle() {
        // With no articles in ListenArticleManager, the paper list opens on the current paper and
        // this activity finishes.
        List<ListenArticle> articles = ListenArticleManager.getInstance().getArticles();
        if (articles == null || articles.size() == 0) {
            Intent intent = new Intent(getContext(), ListenPaperListActivity.class);
            intent.putExtra(ListenPaperListActivity.SELECTED_ID_EXTRA,
                    studyBundle.getLong("paperId"));
            startActivity(intent);
            getActivity().finish();
            return;
        }
        // Looks at the article after the current one: after the last article a paper switch is
        // offered; an article never studied (study sentence number 0 or less) resets the host and
        // loads at once; a partly studied one asks whether to resume.
        int index = new ListenArticleSorter().indexOf(articles,
                studyBundle.getLong("articleId"));
        boolean isLast = index == articles.size() - 1;
        if (isLast) {
            showSwitchPaperDialog();
        } else {
            ListenArticle article = articles.get(index + 1);
            int studySentenceNo = article.getStudySentenceNo();
            if (studySentenceNo <= 0) {
                notifyActivityReset();
                loadArticle(article);
            } else {
                showResumeDialog(article);
            }
        }
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    /**
     * Confirm opens the paper list on the current paper and finishes this activity; cancel does
     * nothing.
     */
    private void showSwitchPaperDialog(){
        new ListenDialog(getActivity(),
                getString(R.string.cet_listening_study_switch_next_paper_alert),
                getString(R.string.cet_listening_study_switch_next_paper_ok),
                getString(R.string.cet_listening_study_switch_next_paper_no),
                new ListenDialog.CancelClickListener() {
                    @Override
                    public void alertPopComfirmClick() {
                        Intent intent = new Intent(getContext(), ListenPaperListActivity.class);
                        intent.putExtra(ListenPaperListActivity.SELECTED_ID_EXTRA,
                                studyBundle.getLong("paperId"));
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void alertPopConcelClick() {

                    }
                }).show();
    }

    /**
     * Shows the loading indicator and selects the paper and article for this user; each callback
     * dismisses the indicator, but only onLoaded switches to the article and records its last
     * study time.
     */
    private void loadArticle(final ListenArticle article) {
        super.showLoadingIndicator();
        listenIndexPresenter.selectPaper(UserHelper.INSTANCE.getUSERID(),
                article.getPaperId(), article.getId(), new ViewCallback() {
                    @Override
                    public void onLoaded(boolean isFreeUser) {
                        dismissLoading();
                        switchArticle(article.getId(), article.getSentenceNum(),
                                 article.getStudySentenceNo(), article.getName());
                        ListenArticleManager.getInstance().setLastStudyTime(article.getId());
                    }

                    @Override
                    public void showLoading() {
                        dismissLoading();
                    }

                    @Override
                    public void onFailed(int code) {
                        dismissLoading();
                    }
                });
    }

    private void showResumeDialog(final ListenArticle article){
        // Done only when both sentence and title progress reach their totals: 10/10 sentences with
        // 3/5 titles is not done, so the message shows 10/10 and the button continues study.
        boolean sentenceDone = article.getStudySentenceNo() >= article.getSentenceNum();
        boolean titleDone = article.getStudyTitleNo() >= article.getTitleNum();
        final boolean everythingDone = sentenceDone && titleDone;
        // Progress text is the end string when done, otherwise studied/total such as 4/10.
        String number = everythingDone ?
                getString(R.string.cet_listening_study_end)
                :
                CommonUtils2.concat(
                        article.getStudySentenceNo(), "/", article.getSentenceNum());
        String message = CommonUtils2.concat(
                getString(R.string.cet_listening_study_already_has_record)
                , "\n", article.getName(), "(", number, ")");
        String comfirm = everythingDone ?
                getString(R.string.cet_listening_study_next_chapter)
                :
                getString(R.string.cet_listening_continue_study);
        new ListenDialog(getActivity(),
                message,
                comfirm,
                getString(R.string.cet_listening_study_restudy_chapter),
                new ListenDialog.CancelClickListener() {
                    @Override
                    public void alertPopConcelClick() {
                        restudyArticle(article);
                    }

                    @Override
                    public void alertPopComfirmClick() {
                        // Done: step to the following article by the same rules as
                        // playNextArticle, reopening this dialog for a partly studied one; not
                        // done: reset the host and load the article with its saved sentence
                        // number.
                        if (everythingDone) {
                            // 进入下一个待解决的
                            List<ListenArticle> articles = ListenArticleManager.getInstance()
                                    .getArticles();
                            int index = new ListenArticleSorter().indexOf(articles,
                                    article.getId());
                            boolean isLast = index == articles.size() - 1;
                            if (isLast) {
                                showSwitchPaperDialog();
                            } else {
                                ListenArticle nextArticle = articles.get(index + 1);
                                int studySentenceNo = nextArticle.getStudySentenceNo();
                                if (studySentenceNo <= 0) {
                                    notifyActivityReset();
                                    loadArticle(nextArticle);
                                } else {
                                    showResumeDialog(nextArticle);
                                }
                            }
                        } else {
                            notifyActivityReset();
                            loadArticle(article);
                        }
                    }
                }).show();
    }

    /**
     * On success the article's study sentence number is zeroed locally and in ListenArticleManager
     * before the host is reset and the article reloads from the start; on failure nothing changes.
     */
    private void restudyArticle(final ListenArticle article){
        long userId = UserHelper.INSTANCE.getUSERID();
        studyPresenter.submitSentenceRecord(userId, article.getPaperId(), article.getId(), new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                article.setStudySentenceNo(0);
                ListenArticleManager.getInstance().setStudySentence(
                        article.getId(), 0);
                notifyActivityReset();
                loadArticle(article);
            }

            @Override
            public void onFailure(Object o) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Both keys must be written for onActivityCreated to take the restore path.
        outState.putLong("study_total_use_time", totalUseTime);
        outState.putBundle("bundleKey", studyBundle);
        super.onSaveInstanceState(outState);
    }

    /**
     * Linear search of tabTitleIds; returns -1 when the title is absent.
     */
    private int indexOfTab(int title) {
        for (int i = 0; i < tabTitleIds.length; i++) {
            if (tabTitleIds[i] == title)
                return i;
        }
        return -1;
    }

    /**
     * Does nothing unless the host activity implements ListeningStudyHost; the same holds for
     * notifyActivityReset.
     */
    private void notifyActivityPaperId(long paperId) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof ListeningStudyHost)
            ((ListeningStudyHost) fragmentActivity).savePaperId(paperId);
    }

    private void notifyActivityReset() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof ListeningStudyHost)
            ((ListeningStudyHost) fragmentActivity).resetPaper();
    }
}
