/*
 * Shows a paper's listening articles in a RecyclerView inside a LoadingLayout and lets the user
 * pick one to study. onCreateView reads the paper and article ids from saved state or arguments.
 * onActivityCreated then builds an ArticleListRepository from them, and initViews starts it; the
 * repository reaches this screen through the LookOriginalView callbacks. A tapped article is
 * routed by its progress to direct study, a continue dialog or a restart dialog.
 * onArticleSubmitted then hands the chosen article to a parent ListeningStudyView, while the
 * current article id is shared through the ListenArticleManager singleton that onDestroy clears.
 */
package com.evdanix.cet.listening.lookoriginal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.adapter.ListenArticlesAdapter;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.listening.lookoriginal.presenter.ArticleListRepository;
import com.evdanix.cet.listening.lookoriginal.view.LookOriginalView;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyView;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.util.ArticleNameUtils;
import com.evdanix.cet.util.ListenArticleManager;
import com.evdanix.cet.view.dialog.ListenDialog;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ListeningArticlesListFragment extends BaseFragment implements LookOriginalView {
    /**
     * Bundle keys shared by newInstance, onCreateView and onSaveInstanceState; SAVE_STATE_KEY
     * wraps a nested bundle holding the other two.
     */
    private static String ARTICLE_ID_KEY = "BUNDLE_KEY_ARTICLE_ID";
    private static String PAPER_ID_KEY = "BUNDLE_KEY_PAPER_ID";
    private static String STUDY_NO_KEY = "BUNDLE_KEY_STUDY_NO";
    private static String SAVE_STATE_KEY = "BUNDLE_KEY_SAVE_STATE";

    private View rootView;
    private RecyclerView recyclerView;
    private LoadingLayout loadingLayout;
    private ArticleListRepository presenter;
    private ListenArticlesAdapter adapter;
    /**
     * Ids read in onCreateView and passed to the repository and adapter; each stays 0 when its key
     * is absent.
     */
    private long articleId;
    private long paperId = 0;

    @Override
    public void initData() {

    }

    public static ListeningArticlesListFragment newInstance(long paperId, long articleId) {
        ListeningArticlesListFragment fragment = new ListeningArticlesListFragment();
        Bundle args = new Bundle();
        args.putLong(ARTICLE_ID_KEY, articleId);
        args.putLong(PAPER_ID_KEY, paperId);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment", container);
        rootView = inflater.inflate(R.layout.cet_fragment_listening_articles_list, container, false);

        // Saved state wins over arguments because onSaveInstanceState stores the most recently
        // chosen article there, while arguments are only rewritten when onArticleSubmitted runs
        // under a ListeningStudyView parent.
        Bundle bundle =null;
        if (savedInstanceState != null && savedInstanceState.getBundle(SAVE_STATE_KEY) != null) {
            bundle = savedInstanceState.getBundle(SAVE_STATE_KEY);
        } else if (getArguments() != null) {
            bundle = getArguments();
        }

        if (bundle != null) {
            articleId = bundle.getLong(ARTICLE_ID_KEY, 0);
            paperId = bundle.getLong(PAPER_ID_KEY, 0);
        }



        // Seeds the shared current-article value only if nothing has set it yet: opened with
        // articleId 42 while the manager holds 0, the manager becomes 42, whereas an existing
        // non-zero value is kept.
        if (ListenArticleManager.getInstance().getLastStudyTime() == 0){
            ListenArticleManager.getInstance().setLastStudyTime(articleId);
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here, not in onCreateView, because it needs the ids read there, and initViews
        // calls start on it, so it must exist first.
        presenter = new ArticleListRepository(this, paperId, articleId);

        initViews();
    }

    private void initViews() {
        loadingLayout = rootView.findViewById(R.id.listening_articles_loading_v);
        recyclerView = rootView.findViewById(R.id.listening_articles_rv);

        // The adapter is given the launch-time articleId; after a new article is chosen this
        // fragment only asks it to redraw.
        adapter = new ListenArticlesAdapter(activity, articleId);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        presenter.start();

        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
        // 点击加载布局时重新加载，2秒内只响应一次
        com.jakewharton.rxbinding2.view.RxView.clicks(loadingLayout).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                presenter.loadArticles();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe( Disposable d) {

            }
        });
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Rows are ListenArticle items, so the entry at the tapped position is cast before
        // routing.
        handleArticleClick((ListenArticle) quickAdapter.getData().get(position));
    }

    private void handleArticleClick(ListenArticle article) {
        // Tapping the article already recorded as current, while hosted by a ListeningStudyView,
        // only switches the parent to its study tab; under any other parent the tap falls through
        // to the progress checks.
        if (article.getId() == ListenArticleManager.getInstance().getLastStudyTime() && getParentFragment() instanceof ListeningStudyView ){
            ((ListeningStudyView) getParentFragment()).showStudyTab();
            return;
        }

        int currentSentence = article.getStudySentenceNo();
        int sentenceCount = article.getSentenceNum();
        int currentTitle = article.getStudyTitleNo();
        int titleCount = article.getTitleNum();

        // 从来没有学习过，直接学习
        if (currentSentence == 0){
            showArticle(article);
        }else if ( (article.getTitleStatus() == 1 && currentTitle == titleCount)
                || (article.getTitleStatus() != 1 && currentSentence == sentenceCount) ) {
            // An article counts as finished by title progress when getTitleStatus is 1, and by
            // sentence progress otherwise. So title status 1 with title 5 of 5 asks to restart,
            // and status 0 with sentence 3 of 10 asks to continue. The sentence-zero test runs
            // first, so an article with no sentence progress opens directly whatever its title
            // progress.
            showRestartDialog(article);
        } else { // 学习进度未完成，询问是否继续
            showContinueDialog(article);
        }
    }


    @Override
    public void showArticle(ListenArticle article) {
        // Opening an article goes through the repository's submitAnswer instead of switching here;
        // onArticleSubmitted is where the choice is recorded and the parent switched.
        presenter.submitAnswer(article);
    }


    @Override
    public void onArticleSubmitted(ListenArticle article) {
        if (getParentFragment() instanceof ListeningStudyView ){
            ListenArticleManager.getInstance().setLastStudyTime(article.getId());
            if (this.getArguments() != null) {
                Bundle arguments = this.getArguments();
                // Writing the id back into the arguments lets a recreation from arguments resume
                // on this article rather than the launch-time one.
                arguments.putLong(ARTICLE_ID_KEY, article.getId());
                this.setArguments(arguments);
            }
            // Rows are redrawn after the shared current-article value changes, then the parent
            // switches to the article's id, sentence counts and name.
            adapter.notifyDataSetChanged();
            ((ListeningStudyView) getParentFragment())
                    .switchArticle(article.getId(), article.getSentenceNum(),article.getStudySentenceNo(), article.getName());
        }
    }

    /**
     * The four full-state methods each set the list's visibility and clear any loading view before
     * showing one LoadingLayout state; only hideLoading makes the list visible.
     */
    @Override
    public void hideLoading() {
        recyclerView.setVisibility(View.VISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.showContent();
    }

    @Override
    public void showLoading() {
        recyclerView.setVisibility(View.INVISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.showLoadingIndicator();
    }

    @Override
    public void showLoadError() {
        recyclerView.setVisibility(View.INVISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.showLoadFailed();
    }

    @Override
    public void showEmptyState() {
        recyclerView.setVisibility(View.INVISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.showNoData();
    }

    /**
     * Unlike showLoading, leaves the list's visibility as it is.
     */
    @Override
    public void showProgress() {
        loadingLayout.showLoadingIndicator();
    }

    @Override
    public void hideProgress() {
        // loadingLayout is only assigned in initViews, so a call before onActivityCreated does
        // nothing.
        if (loadingLayout != null){
            loadingLayout.removeLoadingView();
        }
    }

    @Override
    public void showArticleList(List<ListenArticle> articles) {

        // Replaces the adapter's whole data set with the loaded articles.
        adapter.setNewData(articles);
    }

    /**
     * Only confirm acts, asking the repository to mark the article studied; cancel leaves progress
     * unchanged.
     */
    public void showRestartDialog(ListenArticle article) {
        new ListenDialog(activity, getString(R.string.listen_restart_title),
                getString(R.string.listen_yes), getString(R.string.listen_no), new ListenDialog.CancelClickListener() {
            @Override
            public void alertPopComfirmClick() {
                presenter.markStudied(article);
            }

            @Override
            public void alertPopConcelClick() {
            }
        }).show();
    }

    /**
     * Confirm continues through showArticle; the restudy button calls markStudied, the same action
     * as confirming the restart dialog.
     */
    public void showContinueDialog(ListenArticle article) {
        new ListenDialog(activity, getString(R.string.listen_already_record),
                ArticleNameUtils.getArticleName(article), getString(R.string.listen_continue),
                getString(R.string.listen_restudy), new ListenDialog.CancelClickListener() {

            @Override
            public void alertPopComfirmClick() {
                showArticle(article);
            }

            @Override
            public void alertPopConcelClick() {
                presenter.markStudied(article);
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared current-article value is reset so the next list instance seeds it again from
        // its own articleId, then the repository's work is cancelled.
        ListenArticleManager.getInstance().clear();
        presenter.cancel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws rows when the page becomes visible so they reflect any change to the shared
        // current-article value; adapter is null until initViews runs.
        if (isVisibleToUser) {
            if (adapter != null)
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        // Saves the shared current-article value rather than the articleId field, so a restored
        // fragment starts on the most recently chosen article.
        bundle.putLong(ARTICLE_ID_KEY, ListenArticleManager.getInstance().getLastStudyTime());
        bundle.putLong(PAPER_ID_KEY, paperId);
        outState.putBundle(SAVE_STATE_KEY, bundle);
    }

    /**
     * This and the remaining lifecycle overrides only bracket the super call with NBS tracing
     * hooks.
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
                "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment");
    }
}
