/*
 * Drives the listening study screen: it loads an article's sentences, tells the view which child
 * screen, progress text and button action to show, and turns button taps into study-record
 * submits. A successful submit then moves to the next sentence, hands over to the parent's
 * startStudy on the last sentence of an article with exercises, or opens the whole-article review.
 * Ids and positions are read from the view's getters at call time, and repository callbacks arrive
 * on the main thread.
 */
package com.evdanix.cet.listening.study.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.listening.revieworiginal.view.ReviewChapterAllOriginalFragment;
import com.evdanix.cet.listening.study.model.StudyRepository;
import com.evdanix.cet.listening.study.model.StudyRepositoryImpl;
import com.evdanix.cet.listening.study.view.ListeningStudyView;
import com.evdanix.cet.util.ListenArticleManager;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class StudyPresenterImpl implements StudyPresenter {
    ListeningStudyView view = null;
    /**
     * Each presenter owns its own repository, so release cancels only requests this presenter
     * started.
     */
    StudyRepository repository = new StudyRepositoryImpl();


    public StudyPresenterImpl(ListeningStudyView view) {
        this.view = view;
    }


    @Override
    public void loadSentences() {
        // Shows the loading indicator before the request; both callbacks below replace it with
        // content or an error state.
        view.showPlayButton();

        // Passes the user id and article id that the view returns from getStartTime and
        // getDuration.
        repository.loadSentences(view.getStartTime(),view.getDuration(),new ResultCallback(){
            //加载失败
            @Override
            public void onFailure(Object o) {
                showLoadError((ArrayList<ListeningSencenceInfo>) o);
            }

            //加载成功
            @Override
            public void onSuccess(Object o) {
                showSentences((ArrayList<ListeningSencenceInfo>)o);
            }

            public void showSentences(ArrayList<ListeningSencenceInfo> listeningSencenceInfoList) {
                // A null or empty result switches the layout to its no-data state and stops
                // without binding the button.
                if(listeningSencenceInfoList == null || listeningSencenceInfoList.size() == 0) {
                    view.hideLoading();
                    return;
                }


                view.hidePlayButton();

                int totalPages = view.getTotalPages();
                // An index at or past the total selects the whole-article review, e.g. page 5 of 5
                // sentences; otherwise the sentence at the current page is shown.
                if(view.getCurrentPage() >= totalPages) {
                    ReviewChapterAllOriginalFragment fragment = ReviewChapterAllOriginalFragment.newInstance(listeningSencenceInfoList);
                    view.showReviewSentences(listeningSencenceInfoList, fragment);
                } else {
                    view.showSentences(listeningSencenceInfoList);
                }

                // Progress text, button label and button click action are refreshed in this order
                // for whichever screen was chosen.
                view.onPlayStart();
                view.showSentenceProgress(view.getCurrentPage(),view.getTotalPages());
                view.showEmptyState();
            }

            public void showLoadError(ArrayList<ListeningSencenceInfo> listeningSencenceInfoList) {
                // With a network the layout shows load-failed, without one it shows no-network;
                // either way the retry bindings follow.
                if(NetworkUtils2.isNetworkAvailable(view.getAppContext())) {
                    view.resetProgress();
                } else {
                    view.showLoading();
                }

                bindRetryButton();
            }
        });
    }

    /**
     * Turns both the button and the whole container into retry targets; each click first unbinds
     * both, so one tap starts one new load.
     */
    public void bindRetryButton() {
        view.getTitleView().setText("重新加载");
        view.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                StudyPresenterImpl.this.view.getContainerLayout().setOnClickListener(null);
                StudyPresenterImpl.this.view.getTitleView().setOnClickListener(null);
                StudyPresenterImpl.this.view.getTitleView().setText("");

                loadSentences();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view.getContainerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                StudyPresenterImpl.this.view.getContainerLayout().setOnClickListener(null);
                StudyPresenterImpl.this.view.getTitleView().setOnClickListener(null);
                loadSentences();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 点击"听懂了"
     */
    @Override
    public void onFinishClick() {
        submitCurrentSentence(new SuccessCallback() {
            @Override
            public void onSuccess(Object o) {
                //是否做题
                boolean visibleToUser = view.isVisibleToUser();

                //是否最后一句
                boolean isTheLastSentence = view.getCurrentPage() + 1 == view.getTotalPages() ? true : false;

                // Only the last sentence of an article with exercises hands over to the parent's
                // startStudy, e.g. page 4 of 5; if the parent is not that view type, nothing
                // further happens.
                if (isTheLastSentence && visibleToUser){
                    Fragment fragment = view.getFragment();
                    if (fragment instanceof com.evdanix.cet.listening.study.activity.view.ListeningStudyView){
                        ((com.evdanix.cet.listening.study.activity.view.ListeningStudyView) fragment).startStudy();
                    }
                }else {
                    // Advances the fragment to the next sentence, then restores the button label
                    // for the new position.
                    view.onPlayStop();
                    view.showSentenceProgress(view.getCurrentPage(),view.getTotalPages());
                }
            }
        });
    }

    /**
     * 点击"回顾全文"
     */
    @Override
    public void onReviewAllClick() {
        submitCurrentSentence(new SuccessCallback(){

            @Override
            public void onSuccess(Object o) {
                // Each successful submit from the review button raises today's study count by one
                // before the review screen opens.
                repository.incrementTodayStudyCount(view.getAppContext());

                view.onPlayFinish();
            }
        });
    }

    public void submitCurrentSentence(final SuccessCallback callback) {

        // Unbinding and blanking the button while the progress bar shows blocks a second submit;
        // showEmptyState rebinds it when the request ends.
        view.getTitleView().setOnClickListener(null);
        view.getTitleView().setText("");
        view.getProgressBar().setVisibility(View.VISIBLE);

        ListeningSencenceInfo currentSentence = view.getCurrentSentence();
        // With no loaded sentence list, no request is made and callback is never called.
        if(currentSentence == null) {
            return;
        }

        long sentenceId = currentSentence.getId();
        // Arguments are positional: user id, paper id, article id, sentence id, then the parent's
        // user-paper id and total use time, all from the view getters.
        repository.submitStudyRecord(view.getStartTime(), view.getEndTime(), view.getDuration(), sentenceId, view.getReviewStartTime(),view.getReviewEndTime(),
                new ResultCallback() {
                    @Override
                    public void onFailure(Object o) {
                        // On failure the button is rebound and relabelled for the same sentence,
                        // so the user can submit again.
                        view.showEmptyState();
                        view.getProgressBar().setVisibility(View.GONE);
                        view.showSentenceProgress(view.getCurrentPage(),view.getTotalPages());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        view.showEmptyState();
                        view.getProgressBar().setVisibility(View.GONE);

                        // Saved progress is the count of finished sentences, recorded before
                        // callback advances the index: at index 2 it stores 3, then onPlayStop
                        // moves to 3.
                        ListenArticleManager.getInstance().setStudySentence(view.getDuration(), view.getCurrentPage() + 1);
                        callback.onSuccess(null);
                    }
                });
    }

    @Override
    public void release() {
        // Cancels this presenter's outstanding loads and submits so no callback reaches a
        // destroyed view.
        repository.dispose();
    }
}
