/*
 * Backs the article list screen. loadArticles fetches listening articles for the current SKU, user
 * and classId, shows them on the view and stores them in the shared ListenArticleManager.
 * submitAnswer sends a paper selection for one article, and markStudied records a sentence
 * submission and resets that article's study count. Every request reports back only through the
 * LookOriginalView given to the constructor. start just triggers the first load, and cancel
 * disposes listApi.
 */
package com.evdanix.cet.listening.lookoriginal.presenter;

import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.ViewCallback;
import com.evdanix.cet.listening.index.model.ListenIndexRepository;
import com.evdanix.cet.listening.index.model.ListenIndexRepositoryImpl;
import com.evdanix.cet.listening.lookoriginal.view.LookOriginalView;
import com.evdanix.cet.listening.study.model.StudyRepository;
import com.evdanix.cet.listening.study.model.StudyRepositoryImpl;
import com.evdanix.cet.util.ListenArticleManager;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;

import java.util.List;

public class ArticleListRepository {

    private LookOriginalView view;
    private ListenIndexRepository listApi;
    private StudyRepository studyApi;
    private long classId, courseId;

    public ArticleListRepository(LookOriginalView view, long classId, long courseId) {
        this.view = view;
        // Both concrete repositories are created here, so neither API can be swapped in from
        // outside.
        listApi = new ListenIndexRepositoryImpl();
        studyApi = new StudyRepositoryImpl();
        this.classId = classId;
        this.courseId = courseId;
    }

    public void start() {
        loadArticles();
    }

    public void submitAnswer(final ListenArticle article) {
        view.showProgress();
        // The paper id and article id both come from the article. onLoaded does not read its fail
        // flag, so any completed call hides progress and loading and reports the article as
        // submitted.
        listApi.selectPaper(UserHelper.INSTANCE.getUSERID(), article.getPaperId(), article.getId(), new ViewCallback() {
            @Override
            public void onLoaded(boolean fail) {
                view.hideProgress();
                view.hideLoading();
                view.onArticleSubmitted(article);
            }

            @Override
            public void onFailed(int status) {
                view.hideProgress();
            }

            // A loading signal from the repository hides progress here rather than showing
            // anything.
            @Override
            public void showLoading() {
                view.hideProgress();
            }
        });
    }

    public void loadArticles() {
        view.showProgress();

        // The query uses classId from the constructor; courseId is not sent.
        listApi.loadArticles(SkuHelper.INSTANCE.getSKU_ID_CURRENT(),UserHelper.INSTANCE.getUSERID(), classId, new ListCallback<List<ListenArticle>>() {
            @Override
            public void showData(List<ListenArticle> articles, boolean last) {
                view.hideLoading();
                view.showArticleList(articles);
                // The list is also stored in ListenArticleManager, which is the shared copy that
                // markStudied later updates by article id.
                ListenArticleManager.getInstance().setArticles(articles);
            }

            @Override
            public void showError(int pageNo) {
                view.showLoadError();
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            // The repository's hideLoading signal is shown to the user as the empty state.
            @Override
            public void hideLoading() {
                view.showEmptyState();
            }
        });
    }

    /**
     * Failure changes nothing. On success the studied sentence count is reset to 0 in the shared
     * manager and on the article itself, then the article is redrawn so both copies agree.
     */
    public void markStudied(final ListenArticle article) {
        studyApi.submitSentenceRecord(
                UserHelper.INSTANCE.getUSERID(),
                article.getPaperId(),
                article.getId(),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ListenArticleManager.getInstance().resetStudySentence(article.getId());
                        article.setStudySentenceNo(0);
                        view.showArticle(article);
                    }

                    @Override
                    public void onFailure(Object result) {
                    }
                });
    }

    /**
     * Call this when the screen goes away; only listApi is disposed.
     */
    public void cancel() {
        listApi.dispose();
    }
}
