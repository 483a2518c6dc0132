/*
 * Shows the listening home page for one paper and routes the user into study. A
 * ListenIndexPresenter loads the index and drives this screen through the ListenIndexView
 * callbacks, choosing the loading, empty, error, network or content state and whether start or the
 * continue/change-article row is shown. Each study launch sets pendingStudy so the next onResumed
 * reloads the index once. A different paper is chosen in ListenPaperListActivity and arrives as a
 * sticky ListenPaperHolder after EventBus registration in onStart. Several methods read
 * presenter.getListenIndex(), so they need a loaded index.
 */
package com.evdanix.cet.listening.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.NBaseActivity;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.event.ListenPaperHolder;
import com.evdanix.cet.listening.index.presenter.ListenIndexPresenter;
import com.evdanix.cet.listening.index.view.ListenIndexView;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyActivity;
import com.evdanix.cet.listening.study.model.StudyArgumentsFactory;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListenIndexActivity extends NBaseActivity implements ListenIndexView {


    /*控件*/
    TextView paperNameView;
    TextView paperDateView;
    TextView selectArticleView;
    TextView startStudyView;
    TextView restartStudyView;
    TextView continueStudyView;
    TextView titleView;
    /*反馈*/
    TextView feedbackView;

    SimpleDraweeView paperCoverView;
    SimpleDraweeView shareIconView;
    LoadingLayout loadingLayout;
    View contentView;
    View backButtonLayout;
    View rightIconLayout;

    /**
     * Row shown by showContinueButton and showChangeArticleButton and hidden by showStartButton,
     * always in the opposite visibility to startStudyView.
     */
    LinearLayout otherLogicLayout;
    ListenIndexPresenter presenter;
    /**
     * Set just before each ListeningStudyActivity launch and cleared by onResumed after one
     * reload, so returning from study refreshes progress but ordinary resumes do not.
     */
    boolean pendingStudy = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // bindListeners and every click handler dereference presenter, so it must exist before
        // they run.
        presenter = new ListenIndexPresenter(this);
    }

    @Override
    public void initViews() {
        paperNameView = findViewById(R.id.listen_index_paper_name_tv);
        paperDateView = findViewById(R.id.listen_index_paper_date_tv);
        selectArticleView = findViewById(R.id.listen_index_select_article_tv);
        startStudyView = findViewById(R.id.listen_index_start_study_tv);
        restartStudyView = findViewById(R.id.listen_index_restart_study_tv);
        continueStudyView = findViewById(R.id.listen_index_continue_study_tv);
        feedbackView = findViewById(R.id.listen_index_feedback_tv);
        paperCoverView = findViewById(R.id.listen_index_paper_cover_sdv);
        loadingLayout = findViewById(R.id.listen_index_loading_l);
        backButtonLayout = findViewById(R.id.cet_action_bar_back_btn_layout);
        rightIconLayout = findViewById(R.id.cet_action_bar_right_icon_btn_layout);
        shareIconView = findViewById(R.id.cet_action_bar_right_icon_sdv);
        contentView = findViewById(R.id.listen_index_content_nsv);
        titleView = findViewById(R.id.cet_action_bar_title_tv);
        otherLogicLayout = findViewById(R.id.listen_index_other_logic_btn_ll);
    }


    @Override
    public void loadData() {

    }

    @Override
    public void bindListeners() {

        titleView.setText(R.string.listen_title);
        shareIconView.setImageResource(R.drawable.cet_action_bar_share_icon);
        // Starts the presenter before any listener is attached; its results come back through the
        // show callbacks below.
        presenter.start();

        bindClickListeners();
    }

    private void bindClickListeners() {
        backButtonLayout.setOnClickListener(this::onBackClick);
        selectArticleView.setOnClickListener(this::onSelectArticleClick);
        startStudyView.setOnClickListener(this::onStartStudyClick);
        restartStudyView.setOnClickListener(this::onRestartStudyClick);
        continueStudyView.setOnClickListener(this::onContinueStudyClick);
        rightIconLayout.setOnClickListener(this::onOtherLogicClick);
        // Taps on the loading layout retry presenter.loadIndex(), which matters after the empty,
        // failed or no-network states.
        loadingLayout.setOnClickListener(this::onRetryClick);
        feedbackView.setOnClickListener(this::onFeedbackClick);
        // throttleFirst lets only the first cover tap in each 2000 ms window through, so rapid
        // taps open the paper list once instead of stacking several copies.
        RxView.clicks(paperCoverView)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onClicked() {
                        openPaperList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onResumed() {
        // Reloads only after a study launch; clearing the flag makes later resumes without a new
        // launch skip the reload.
        if (pendingStudy) {
            presenter.loadIndex();
            pendingStudy = false;
        }
    }


    @Override
    public void onPaused() {
    }

    @Override
    public void releaseResources() {
        presenter.dispose();
    }

    @Override
    public void showPaperName(String name) {
        paperNameView.setText(name);
    }

    @Override
    public void showPaperDate(int month, int day) {
        // listen_date is formatted with month then day, so month 6 and day 15 fill its two
        // placeholders in that order.
        paperDateView.setText(getString(R.string.listen_date, month, day));
    }

    @Override
    public void showCoverImage(String coverUrl) {
        paperCoverView.setImageURI(DraweeUtils.parseUri(coverUrl));
    }

    @Override
    public void showSelectArticle(String article) {
        selectArticleView.setText(article);
    }

    @Override
    public void showLoading() {
        // INVISIBLE rather than GONE keeps the content's space in the layout while it is hidden.
        contentView.setVisibility(View.INVISIBLE);
        loadingLayout.showLoadingIndicator();
    }

    @Override
    public void showEmptyState() {
        contentView.setVisibility(View.INVISIBLE);
        // The spinner is removed before the empty view is shown; every failure state uses the same
        // pair of calls.
        loadingLayout.removeLoadingView();
        loadingLayout.showNoData();
    }

    @Override
    public void showErrorState() {
        contentView.setVisibility(View.INVISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.showLoadFailed();
    }

    @Override
    public void showNetworkError() {
        contentView.setVisibility(View.INVISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.showNoNetwork();
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        loadingLayout.removeLoadingView();
    }


    /**
     * Sticky delivery on the main thread means a paper posted by ListenPaperListActivity while
     * this screen was stopped is handed over as soon as onStart registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ListenPaperHolder holder) {
        if (holder != null && holder.paper != null) {
            // Removing the sticky event stops the same paper from being delivered again at every
            // later onStart.
            EventBus.getDefault().removeStickyEvent(ListenPaperHolder.class);
            presenter.selectPaper(holder.paper);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSelectArticleClick(View view) {
        studyChosenArticle();
    }

    private void onStartStudyClick(View view) {
        startStudy();
    }

    private void onRestartStudyClick(View view) {
        resetProgress();
    }

    private void onContinueStudyClick(View view) {
        // The continue button's action depends on its current text. After showChangeArticleButton
        // it studies the chosen article; otherwise it continues the current study.
        if (getString(R.string.listen_change_article).equals(continueStudyView.getText().toString())) {
            studyChosenArticle();
        } else {
            openStudy();
        }
    }

    private void onOtherLogicClick(View view) {
        presenter.share();
    }

    private void onRetryClick(View view) {
        presenter.loadIndex();
    }

    private void onFeedbackClick(View view) {
        // Feedback opens only with a network connection; without one a toast reports it and
        // nothing is launched.
        if (NetworkUtils2.isNetworkAvailable()) {
            AppNavigator.requestFeedback(appContext);
        } else {
            showToast(R.string.no_network_main);
        }
    }

    /**
     * Launches study for the index's study article at its saved sentence number; unlike openStudy
     * it passes a trailing true to ListeningStudyActivity.start.
     */
    private void studyChosenArticle() {
        // 先将标记改为true, 用户返回时刷新
        pendingStudy = true;
        ListenIndex index = presenter.getListenIndex();
        // The title fills listen_paper_name_format with the paper name and paper number; both
        // other launchers build it the same way.
        String paperName = getString(R.string.listen_paper_name_format, index.getPname(), index.getPaperNo());
        ListeningStudyActivity.start(this,
                new StudyArgumentsFactory()
                        .createArguments(index.getId(), index.getStudyArticle().getId(),
                                index.getStudyArticle().getSentenceNum(),
                                index.getStudyArticle().getStudySentenceNo(),
                                index.getStudyArticle().getFormatName(getApplicationContext()),
                                paperName
                        ), true
        );
    }

    /**
     * 开始学习
     */
    private void startStudy() {
        openStudy();
    }

    /**
     * 打开学习, 用户返回时需要刷新
     */
    public void openStudy() {
        // 先将标记改为true, 用户返回时刷新
        pendingStudy = true;
        ListenIndex index = presenter.getListenIndex();
        String paperName = getString(R.string.listen_paper_name_format, index.getPname(), index.getPaperNo());
        ListeningStudyActivity.start(this,
                new StudyArgumentsFactory()
                        .createArguments(presenter.getListenIndex().getId(),
                                presenter.getListenIndex().getStudyArticle().getId(),
                                presenter.getListenIndex().getStudyArticle().getSentenceNum(),
                                presenter.getListenIndex().getStudyArticle().getStudySentenceNo(),
                                presenter.getListenIndex().getStudyArticle().getFormatName(getApplicationContext()),
                                paperName
                        )
        );
    }

    private void resetProgress() {
        // Hands the restart to the presenter; the activity launch for a restart happens in
        // openRestartStudy.
        presenter.restudyArticle();
    }

    /**
     * 学习重做,传入0
     */
    @Override
    public void openRestartStudy() {
        // 先将标记改为true, 用户返回时刷新
        pendingStudy = true;
        ListenIndex index = presenter.getListenIndex();
        String paperName = getString(R.string.listen_paper_name_format, index.getPname(), index.getPaperNo());
        // Same arguments as openStudy except the sentence number, which is 0 instead of
        // getStudySentenceNo().
        ListeningStudyActivity.start(this,
                new StudyArgumentsFactory()
                        .createArguments(presenter.getListenIndex().getId(),
                                presenter.getListenIndex().getStudyArticle().getId(),
                                presenter.getListenIndex().getStudyArticle().getSentenceNum(),
                                0,
                                presenter.getListenIndex().getStudyArticle().getFormatName(getApplicationContext()),
                                paperName
                        )
        );
    }

    /**
     * 显示开始按钮
     */
    @Override
    public void showStartButton() {
        // After any of these three methods, exactly one of otherLogicLayout and startStudyView is
        // visible.
        otherLogicLayout.setVisibility(View.GONE);
        startStudyView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示继续按钮
     */
    @Override
    public void showContinueButton() {
        otherLogicLayout.setVisibility(View.VISIBLE);
        startStudyView.setVisibility(View.GONE);
        // The text set here is what onContinueStudyClick compares against to pick its action.
        continueStudyView.setText(R.string.listen_continue);
    }

    /**
     * 显示更换文章按钮
     */
    @Override
    public void showChangeArticleButton() {
        otherLogicLayout.setVisibility(View.VISIBLE);
        startStudyView.setVisibility(View.GONE);
        continueStudyView.setText(R.string.listen_change_article);
    }

    private void openPaperList() {
        // Passes the current index id so the list can scroll to that paper; the choice comes back
        // as a sticky ListenPaperHolder rather than an activity result.
        Intent intent = new Intent(appContext, ListenPaperListActivity.class);
        intent.putExtra(ListenPaperListActivity.SELECTED_ID_EXTRA, presenter.getListenIndex().getId());
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_index;
    }

    @Override
    protected void onStart() {
        // Each lifecycle override reports to the NBS classes around the super call and adds
        // nothing else to the screen's behavior.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Registering after super.onStart is what delivers any pending sticky ListenPaperHolder to
        // onEvent.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Because of this unregister, events posted while another activity is in front are not
        // delivered live; the sticky post waits for the next onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
