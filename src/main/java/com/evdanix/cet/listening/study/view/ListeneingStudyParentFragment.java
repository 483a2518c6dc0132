/*
 * Runs one article's listening study inside a parent fragment: one child screen per sentence, then
 * a whole-article review, with a shared bottom button whose label and action StudyPresenterImpl
 * drives through the ListeningStudyView methods. onCreateView binds widgets; onActivityCreated
 * then picks the saved bundle or the arguments and hands it to restoreArguments, which reattaches
 * tagged child fragments with the cached sentence list or asks the presenter to load. Index, list
 * and review flag are written into stateBundle as the user advances, and onSaveInstanceState
 * stores it so a recreated fragment resumes there.
 */
package com.evdanix.cet.listening.study.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.index.model.ListenIndexRepository;
import com.evdanix.cet.listening.index.model.ListenIndexRepositoryImpl;
import com.evdanix.cet.listening.lookoriginal.ListeningStudyFragment;
import com.evdanix.cet.listening.lookoriginal.view.BackKeyListener;
import com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment;
import com.evdanix.cet.listening.study.model.StudyRepository;
import com.evdanix.cet.listening.study.model.StudyRepositoryImpl;
import com.evdanix.cet.listening.study.presenter.StudyPresenter;
import com.evdanix.cet.listening.study.presenter.StudyPresenterImpl;
import com.evdanix.cet.listening.view.SentenceActionListener;
import com.evdanix.cet.listening.view.word_dialog.view.SelectWordDialogView;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Getters expose ids and position to StudyPresenterImpl, and the show and hide methods map
 * presenter requests onto LoadingLayout states and child fragment transactions.
 */
public class ListeneingStudyParentFragment extends BaseFragment implements ListeningStudyView {
        /**
         * Widgets are bound in onCreateView and must exist before restoreArguments runs, since it
         * writes chapterTitleView.
         */
        TextView chapterTitleView;
        TextView progressView;
        LoadingLayout loadingLayout;
        TextView okButton;
        ProgressBar progressBar;
        // 回顾全文阶段显示
        TextView againButton;
        // 回顾全文阶段显示
        TextView nextChapterButton;

        /**
         * Child currently shown in the container; setUserVisibleHint forwards visibility changes
         * to it.
         */
        Fragment currentFragment;
        /**
         * Same Bundle object that restoreArguments read, either the arguments or the saved copy;
         * progress writes go here and onSaveInstanceState stores it, so it must be set before
         * showStudyFragment, onPlayStop or showReviewSentences run.
         */
        private Bundle stateBundle;

        /**
         * Arguments are expected under the keys StudyArgumentsFactory writes; keys it does not
         * write, such as whetherHasExercise, fall back to defaults in restoreArguments.
         */
        public static ListeneingStudyParentFragment newInstance(Bundle arguments) {
                ListeneingStudyParentFragment fragment = new ListeneingStudyParentFragment();
                fragment.setArguments(arguments);
                return fragment;
        }

        StudyRepository repository = new StudyRepositoryImpl();
        ListenIndexRepository indexRepository = new ListenIndexRepositoryImpl();

        // 当前试卷ID
        private long paperId = -1;
        // 当前文章ID
        private long articleId = -1;
        // 总共要学习的句数
        private int sentenceCount;
        // 当前学习的句数顺序
        private int currentIndex = 0;
        // 文章标题
        private String articleTitle;
        // 当前文章是否有题  没有的话最后一句显示“回顾原文”
        private boolean hasExercise;

        /**
         * Created during field initialisation with this fragment as its view, before any widget is
         * bound; presenter methods touch the widgets, so they may run only after onCreateView.
         */
        StudyPresenter presenter = new StudyPresenterImpl(this);
        // 当前 sentences 列表  缓存列表
        ArrayList<ListeningSencenceInfo> sentences = null;
        // 是否处于回顾文章的界面
        private boolean saveInstanceIntoTheReviewAllOriginalStage = false;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
                /** fragment startNBSTraceInFragment */
                NBSTraceEngine.startTracingInFragment(getClass().getName());
                super.onCreate(savedInstanceState);
                /** fragment endNBSTraceInFragment */
                NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                /** fragment startNBSTraceInFragment */
                NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment", container);
                View view = inflater.inflate(R.layout.cet_fragment_listening_study_parent, container, false);

                chapterTitleView = (TextView) view.findViewById(R.id.chapter_title_tv);
                progressView = (TextView) view.findViewById(R.id.study_progress_tv);
                loadingLayout = (LoadingLayout) view.findViewById(R.id.listening_study_fragment_parent_loadding_layout);
                okButton = (TextView) view.findViewById(R.id.listen_ok_btn);
                progressBar = (ProgressBar) view.findViewById(R.id.listen_ok_progress_bar);
                againButton = (TextView) view.findViewById(R.id.again_listen_btn);
                nextChapterButton = (TextView) view.findViewById(R.id.next_chapter_btn);
                /** fragment endNBSTraceInFragment */
                NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
                return view;
        }

        public void restoreArguments(@NonNull Bundle arguments) {
                paperId = arguments.getLong("paperId");
                articleId = arguments.getLong("articleId");
                // Missing values default as follows: ids to 0, sentence count to 1, title to
                // empty, index to 0, exercise flag to false.
                sentenceCount = arguments.getInt("articleListeningSencenceNumber", 1);
                articleTitle = arguments.getString("articleTitle","");
                currentIndex = arguments.getInt("currentStudyWithNumber", 0);
                hasExercise = arguments.getBoolean("whetherHasExercise", false);
                // An index at or past the count means every sentence was studied: e.g. index 7
                // with 5 sentences becomes 5 and forces the review stage.
                if(currentIndex >= sentenceCount) {
                        saveInstanceIntoTheReviewAllOriginalStage = true;
                        currentIndex = sentenceCount;
                } else {
                        // 刷新后是否处于整片回顾阶段
                        saveInstanceIntoTheReviewAllOriginalStage = arguments.getBoolean("saveInstanceIntoTheReviewAllOriginalStage");
                }
                // 缓存的列表
                Serializable saveInstanceListeningSencenceInfoList = arguments.getSerializable("saveInstanceListeningSencenceInfoList");
                // The cached list is used only if it is an ArrayList; any other stored type is
                // logged and treated as no cache, which leads to a reload.
                ArrayList<ListeningSencenceInfo> lastSecentenceList = null;
                try {
                        lastSecentenceList = (ArrayList) saveInstanceListeningSencenceInfoList;
                } catch (ClassCastException e){
                        e.printStackTrace();
                }
                chapterTitleView.setText(articleTitle);

                // Review stage: the old review fragment is reused only when both it and a
                // non-empty cached list exist; otherwise the presenter reloads and picks the
                // screen from index and count.
                if (saveInstanceIntoTheReviewAllOriginalStage) {
                        // 整片回顾阶段
                        ReviewChapterAllOriginalFragment oldReviewAllFragment = findReviewAllFragment();
                        //refresh  仍是回顾阶段  使用旧实例   使用已经缓存的句子的列表
                        if (oldReviewAllFragment == null || lastSecentenceList == null || lastSecentenceList.size() <= 0) {
                                // 首次或刷新时没有缓存的列表，自己重新loadSentences
                                presenter.loadSentences();
                        } else {
                                showReviewSentences(lastSecentenceList,oldReviewAllFragment);
                        }
                } else {
                      // 单句学习阶段
                        ListeningStudyFragment oldStudyFragment = findStudyFragment(currentIndex);
                        // Study stage: the child tagged with the current index is looked up; if it
                        // or the cached list is missing the presenter reloads, else the same
                        // instance is put back.
                        if (lastSecentenceList == null || lastSecentenceList.size() <= 0 || oldStudyFragment == null) {
                                // 首次或刷新时没有缓存的列表，自己重新loadSentences
                                presenter.loadSentences();
                        } else {
                                // 单独把学习界面刷新
                                showStudyFragment(lastSecentenceList, oldStudyFragment);
                                // These three calls repeat what the presenter does after a load:
                                // progress text, button label, then the button's click action.
                                onPlayStart();
                                showSentenceProgress(currentIndex,sentenceCount);
                                showEmptyState();
                        }
                }
        }

        /**
         * 页面准备好后调用此方法  重新设置页面
         */
        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                Bundle arguments;
                // A saved bundle under saveInstanceCurrentStudyBundle wins over the arguments, so
                // after recreation the progress written during the session is restored.
                if (savedInstanceState != null && savedInstanceState.containsKey("saveInstanceCurrentStudyBundle")) {
                        Bundle saveBundle = savedInstanceState.getBundle("saveInstanceCurrentStudyBundle");
                        arguments = saveBundle;
                } else {
                        arguments = getArguments();
                }
                // stateBundle holds this same object, so later progress writes change it in place;
                // when it came from getArguments, the arguments themselves change.
                stateBundle = arguments;
                restoreArguments(arguments);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
                super.setUserVisibleHint(isVisibleToUser);
                if (currentFragment == null) {
                        Log.d("ListeneingStudyParentFragment", "mCurrentFragment = null ,  isVisibleToUser = " + isVisibleToUser);
                } else {
                        Log.d("ListeneingStudyParentFragment", "mCurrentFragment != null ,  isVisibleToUser = " + isVisibleToUser + ", mCurrentFragmentName = " + currentFragment.getClass().getSimpleName());
                }
                // Becoming visible calls onPlayStop on a child that implements
                // SentenceActionListener; becoming hidden calls onBackKey on a BackKeyListener
                // child and closes the word dialog if the activity hosts one. The null checks
                // cover calls that arrive before any child is shown.
                if (isVisibleToUser) {
                        if (currentFragment != null) {
                                if(currentFragment instanceof SentenceActionListener) {
                                        SentenceActionListener sentenceActionListener = (SentenceActionListener) currentFragment;
                                        sentenceActionListener.onPlayStop();
                                }
                        }
                } else {
                        if(currentFragment != null) {
                                if(currentFragment instanceof BackKeyListener) {
                                        BackKeyListener backKeyListener = (BackKeyListener) currentFragment;
                                        backKeyListener.onBackKey();
                                }
                        }

                        //隐藏词典
                        FragmentActivity activity = getActivity();
                        if (activity instanceof SelectWordDialogView){
                                SelectWordDialogView selectWordDialogView = (SelectWordDialogView) activity;
                                selectWordDialogView.close();
                        }
                }
        }


        /**
         * Looks up the child by its index-based tag; returns null when none exists or the tag
         * holds another type.
         */
        public ListeningStudyFragment findStudyFragment(int currentWithNumber) {
                String tag = getStudyFragmentTag(currentWithNumber);
                FragmentManager fragmentManager = getChildFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if(fragment instanceof ListeningStudyFragment) {
                        return (ListeningStudyFragment) fragment;
                } else {
                        return null;
                }
        }

        public ReviewChapterAllOriginalFragment findReviewAllFragment() {
                String tag = ReviewChapterAllOriginalFragment.TAG;
                FragmentManager fragmentManager = getChildFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if(fragment != null && fragment instanceof ReviewChapterAllOriginalFragment) {
                        return (ReviewChapterAllOriginalFragment)fragment;
                } else {
                        return null;
                }
        }


        @Override
        public ListeningSencenceInfo getCurrentSentence() {
                // Returns null until a list is cached; otherwise currentIndex must be below the
                // list size, or ArrayList.get throws IndexOutOfBoundsException.
                if (sentences == null) {
                        return null;
                } else {
                        return sentences.get(currentIndex);
                }
        }

        /**
         * Returns hasExercise; the presenter uses it to decide whether the last sentence hands
         * over to the parent's startStudy.
         */
        @Override
        public boolean isVisibleToUser() {
                return hasExercise;
        }

        @Override
        public Fragment getFragment() {
                // Null when detached; otherwise the parent fragment, which may itself be null or a
                // type the presenter ignores.
                if (isDetached()) {
                        return null;
                } else {
                        return getParentFragment();
                }
        }
        /**
         * Comes from the parent's getUserPaperId, or -1 when the parent is not the study
         * activity's ListeningStudyView; the presenter sends it as the fifth submit value.
         */
        @Override
        public long getReviewStartTime() {
                Fragment fragment = getParentFragment();
                if (fragment instanceof com.evdanix.cet.listening.study.activity.view.ListeningStudyView){
                        return ((com.evdanix.cet.listening.study.activity.view.ListeningStudyView) fragment).getUserPaperId();
                }
                return -1;
        }

        /**
         * Parent's total use time, or 0 without such a parent; sent as the sixth submit value.
         */
        @Override
        public long getReviewEndTime() {
                Fragment fragment = getParentFragment();
                if (fragment instanceof com.evdanix.cet.listening.study.activity.view.ListeningStudyView){
                        return ((com.evdanix.cet.listening.study.activity.view.ListeningStudyView) fragment).getTotalUseTime();
                }
                return 0;
        }


        @Override
        public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                // Stores stateBundle itself, so everything written into it during the session is
                // saved; onActivityCreated reads it back under the same key.
                outState.putBundle("saveInstanceCurrentStudyBundle", stateBundle);
        }

        @Override
        public void initData() {

        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                // Disposes the presenter's requests so no load or submit callback touches the
                // views after they are destroyed, then this fragment's own repository.
                presenter.release();
                repository.dispose();
        }

        /**
         * 获取 Application 的 Context
         */
        @Override
        public Context getAppContext() {
                // Uses the application context, so the presenter's network check does not depend
                // on the fragment being attached.
                return ApplicationHelper.Companion.getMAppContext();
        }


        /**
         * Shows the LoadingLayout's loading indicator; the presenter calls it at the start of each
         * load.
         */
        @Override
        public void showPlayButton() {
                loadingLayout.showLoadingIndicator();
        }

        @Override
        public void hidePlayButton() {
                // Removes the loading overlay once a non-empty list arrives, before a child
                // fragment is put into the same layout.
                loadingLayout.removeLoadingView();
        }


        @Override
        public void showLoading() {
                // Called on load failure without a network, so it shows the no-network state.
                loadingLayout.showNoNetwork();
        }


        @Override
        public void hideLoading() {
                // Called when the loaded list is null or empty, so it shows the no-data state.
                loadingLayout.showNoData();
        }

        @Override
        public void resetProgress() {
                // Called on load failure while a network is available, so it shows the load-failed
                // state.
                loadingLayout.showLoadFailed();
        }

        @Override
        public long getStartTime() {
                // Returns the logged-in user's id from UserHelper; the presenter uses it as the
                // user id in both requests.
                return UserHelper.INSTANCE.getUSERID();
        }

        @Override
        public long getEndTime() {
                // Returns paperId; the presenter passes it as the second submit value.
                return paperId;
        }

        @Override
        public long getDuration() {
                // Returns articleId; used as the article id for loading, submitting and the saved
                // study position.
                return articleId;
        }

        @Override
        public int getCurrentPage() {
                // Zero-based index of the sentence being studied; it can equal sentenceCount after
                // restoreArguments clamps it.
                return currentIndex;
        }

        @Override
        public int getTotalPages() {
                return sentenceCount;
        }

        public TextView getProgressView() {
                return progressView;
        }

        @Override
        public FrameLayout getContainerLayout() {
                // The LoadingLayout doubles as the child fragment container and, after a failed
                // load, as a retry tap target.
                return loadingLayout;
        }

        @Override
        public TextView getTitleView() {
                // The shared bottom button; the presenter sets its label and listener through this
                // getter.
                return okButton;
        }

        @Override
        public void showSentenceProgress(int currentPage, int totalPages) {
                // Label rule: with exercises every sentence shows the ok label; without, only the
                // last shows the review label, e.g. page 4 of 5 sentences. The condition equals
                // hasExercise || !isTheLastSentence.
                boolean isTheLastSentence = (currentPage + 1) == totalPages ? true : false;
                // 判断是否处于听懂了阶段
                if (hasExercise || (!hasExercise && !isTheLastSentence)) {
                        getTitleView().setText(R.string.cet_listening_study_ok);
                } else {
                        getTitleView().setText(R.string.cet_listening_study_review_all_original);
                }
        }

        @Override
        public void showEmptyState() {
                // Rebinds the button after a load or submit; the route is chosen at click time
                // from currentIndex: the last sentence of an article without exercises goes to
                // onReviewAllClick, every other case to onFinishClick.
                getTitleView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);

                                //跳转回顾全文
                                boolean isTheLastSentence = currentIndex + 1 == sentenceCount ? true : false;
                                if (!hasExercise && isTheLastSentence){
                                        presenter.onReviewAllClick();
                                }else {
                                        presenter.onFinishClick();
                                }
                                NBSActionInstrumentation.onClickEventExit();
                        }
                });
        }

        @Override
        public ProgressBar getProgressBar() {
                return progressBar;
        }

        public TextView getAgainButton() {
                return againButton;
        }

        public void bindAgainButton() {
                // Replays the review child's audio, found by tag at click time, and does nothing
                // if it is absent.
                getAgainButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                FragmentManager fragmentManager = getChildFragmentManager();
                                Fragment reviewFragment = fragmentManager.findFragmentByTag(ReviewChapterAllOriginalFragment.TAG);
                                if (reviewFragment != null && reviewFragment instanceof  ReviewChapterAllOriginalFragment){
                                        ((ReviewChapterAllOriginalFragment)reviewFragment).reloadAudio();
                                }
                                NBSActionInstrumentation.onClickEventExit();
                        }
                });
        }

        public TextView getNextChapterButton() {
                return nextChapterButton;
        }

        public void bindNextChapterButton() {
                // Next-article playback belongs to the parent; a parent of another type makes the
                // tap do nothing.
                getNextChapterButton().setOnClickListener(view -> {
                        onNextChapterClick(view);
                });

        }

        private void onNextChapterClick(View view){
                if (getParentFragment() instanceof com.evdanix.cet.listening.study.activity.view.ListeningStudyView) {
                        ((com.evdanix.cet.listening.study.activity.view.ListeningStudyView)getParentFragment()).playNextArticle();
                }
        }

        @Override
        public void onPlayStart() {
                // Shows the one-based position, e.g. index 2 of 5 sentences reads 3/5.
                progressView.setText(CommonUtils2.concat(currentIndex + 1,"/",sentenceCount));
        }

        /**
         * 显示单句界面
         */
        @Override
        public void showSentences(ArrayList<ListeningSencenceInfo> listeningSencenceInfoList) {
                // Builds a new child from the sentence at the current index, using its original
                // text, translation and voice; the list must hold that index.
                ListeningSencenceInfo listeningSencenceInfo = listeningSencenceInfoList.get(getCurrentPage());
                ListeningStudyFragment fragment = ListeningStudyFragment.newInstance(
                        listeningSencenceInfo.getOriginal(),
                        listeningSencenceInfo.getTranslation(),
                        listeningSencenceInfo.getVoice());
                showStudyFragment(listeningSencenceInfoList,fragment);
        }

        /**
         * Caches the list in the field and in stateBundle so restoreArguments can reuse it after
         * recreation, then puts fragment in the container under the tag for the current index so
         * findStudyFragment can find it.
         */
        public void showStudyFragment(ArrayList<ListeningSencenceInfo> listeningSencenceInfoList,ListeningStudyFragment fragment){
                // 全局  存储 ListeningSencenceInfo 的 List
                sentences = listeningSencenceInfoList;
                // 将数据写入 全局 arguments
                stateBundle.putSerializable("saveInstanceListeningSencenceInfoList", sentences);

                // commitAllowingStateLoss lets the swap happen even after state was saved, where
                // commit would throw IllegalStateException; with no back-stack entry, Back does
                // not return to the previous sentence.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.listening_study_fragment_parent_loadding_layout,fragment,getStudyFragmentTag(getCurrentPage()))
                        .disallowAddToBackStack()
                        .commitAllowingStateLoss();

                currentFragment = fragment;

                // Single-sentence study drops the keep-screen-on flag that the review stage sets.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        /**
         * 学习下一句
         */
        @Override
        public void onPlayStop() {
                // Advances to the next sentence and saves the new index in stateBundle before the
                // new child is built; e.g. index 3 of 5 becomes 4, shown as 5/5. sentences must be
                // loaded and hold the new index.
                currentIndex++;
                stateBundle.putInt("currentStudyWithNumber", currentIndex);
                onPlayStart();
                showSentences(sentences);
        }

        /**
         * 回顾全文
         */
        @Override
        public void onPlayFinish() {
                // Builds a new review child from the cached sentence list.
                ReviewChapterAllOriginalFragment fragment = ReviewChapterAllOriginalFragment.newInstance(sentences);
                showReviewAll(fragment);
        }


        public void showReviewAll(ReviewChapterAllOriginalFragment fragment) {
                showReviewSentences(sentences,fragment);
        }

        /**
         * Switches to the review stage: caches the list, hides the progress text and shared
         * button, swaps in the review child under its TAG so findReviewAllFragment can reuse it,
         * shows and binds the again and next-chapter buttons, and records the review flag in
         * stateBundle so a recreation stays in review.
         */
        @Override
        public void showReviewSentences(ArrayList<ListeningSencenceInfo> reviewSentences, ReviewChapterAllOriginalFragment replaceFragment) {
                // 全局  存储 ListeningSencenceInfo 的 List
                sentences = reviewSentences;
                // 将数据写入 全局 arguments
                stateBundle.putSerializable("saveInstanceListeningSencenceInfoList", sentences);

                getProgressView().setVisibility(View.GONE);
                getTitleView().setVisibility(View.GONE);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.listening_study_fragment_parent_loadding_layout, replaceFragment, ReviewChapterAllOriginalFragment.TAG)
                        .disallowAddToBackStack()
                        .commitAllowingStateLoss();
                currentFragment = replaceFragment;

                getAgainButton().setVisibility(View.VISIBLE);
                getNextChapterButton().setVisibility(View.VISIBLE);
                bindAgainButton();
                bindNextChapterButton();

                saveInstanceIntoTheReviewAllOriginalStage = true;
                stateBundle.putBoolean("saveInstanceIntoTheReviewAllOriginalStage", saveInstanceIntoTheReviewAllOriginalStage);

                // 回顾全文时保持屏幕常亮
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        public String getStudyFragmentTag(int currentIndex) {
                // The tag is the class name, a colon and the index, e.g. index 2 ends in :2, so
                // each sentence position has its own tag.
                return CommonUtils2.concat(ListeningStudyFragment.class.getName(),":",currentIndex);
        }

        /**
         * These lifecycle overrides only wrap the super calls with NBS session tracing.
         */
        @Override
        public void onPause() {
                NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
                super.onPause();
        }

        @Override
        public void onResume() {
                /** fragment startNBSTraceInFragment */
                NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
                super.onResume();
                /** fragment endNBSTraceInFragment */
                NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
        }

        @Override
        public void onStart() {
                /** fragment startNBSTraceInFragment */
                NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                    "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
                super.onStart();
                /** fragment endNBSTraceInFragment */
                NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment");
        }


}
