/*
 * Lists the listening papers and hands the user's choice back to ListenIndexActivity. The id
 * passed in SELECTED_ID_EXTRA goes to the adapter, and showPapers uses it to scroll to that paper.
 * A PaperListPresenter started in bindListeners loads the papers and switches the screen between
 * list and loading-layout states. Tapping a paper posts a sticky ListenPaperHolder and finishes,
 * unless it is VIP-only and the user lacks SKU VIP; this screen only posts and never registers
 * with EventBus.
 */
package com.evdanix.cet.listening.index;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.NBaseActivity;
import com.evdanix.cet.adapter.ListenPaperAdapter;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.cet.event.ListenPaperHolder;
import com.evdanix.cet.listening.index.presenter.PaperListPresenter;
import com.evdanix.cet.listening.index.view.ListenPaperListView;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ListenPaperListActivity extends NBaseActivity implements ListenPaperListView {

    /**
     * Intent key under which ListenIndexActivity passes the current paper id.
     */
    public static String SELECTED_ID_EXTRA = "SELECTED_ID";
    private TextView titleView;
    private RecyclerView paperListView;
    private ListenPaperAdapter paperAdapter;
    private LoadingLayout loadingLayout;
    private View rightIconLayout;
    private SimpleDraweeView rightIconView;
    private View backButtonLayout;

    private PaperListPresenter presenter;

    /*Extra*/
    private long selectedId = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new PaperListPresenter(this);
        // Defaults to 0 when the extra is missing; then no scroll happens unless some paper has id
        // 0.
        selectedId = getIntent().getLongExtra(SELECTED_ID_EXTRA, 0);
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.cet_action_bar_title_tv);
        paperListView = findViewById(R.id.listen_paper_list_rv);
        loadingLayout = findViewById(R.id.listen_paper_list_loading_l);
        rightIconLayout = findViewById(R.id.cet_action_bar_right_icon_btn_layout);
        rightIconView = findViewById(R.id.cet_action_bar_right_icon_sdv);
        backButtonLayout = findViewById(R.id.cet_action_bar_back_btn_layout);
    }

    @Override
    public void loadData() {
        // The adapter must exist before bindClickListeners attaches the item listener and before
        // the presenter calls showPapers, since both dereference paperAdapter.
        paperAdapter = new ListenPaperAdapter(appContext, selectedId);
        paperListView.setLayoutManager(new LinearLayoutManager(appContext));
        paperListView.setAdapter(paperAdapter);
        titleView.setText(R.string.listen_title);
        rightIconView.setImageResource(R.drawable.cet_action_bar_share_icon);

        bindClickListeners();
    }

    private void bindClickListeners() {
        // Back, share and retry taps each pass through throttleFirst, so only the first tap in any
        // 2000 ms window takes effect.
        RxView.clicks(backButtonLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
        RxView.clicks(rightIconLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        presenter.share();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
        // Retry taps reach loadPapers only while the loading layout is clickable, which the state
        // methods below switch on and off.
        RxView.clicks(loadingLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        presenter.loadPapers();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
        paperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, the list last given to setNewData.
                ListenPaper paper = (ListenPaper) adapter.getData().get(position);
                // A paper is locked only when its vip is 1 and the user lacks SKU VIP; a locked
                // tap shows a toast and keeps this screen open.
                if (paper.getVip() == 1 && !UserHelper.INSTANCE.getUSER_IS_SKUVIP()) {
                    ToastHelper.show(R.string.listen_paper_only_vip);
                } else {
                    selectPaper(paper);
                }
            }
        });
    }

    private void selectPaper(ListenPaper paper) {
        // Posted sticky because ListenIndexActivity is stopped and unregistered while this screen
        // is in front; it picks the event up when it starts again and removes it.
        EventBus.getDefault().postSticky(new ListenPaperHolder(paper));
        // Finishing returns to the index screen, whose onStart registration delivers the paper.
        finish();
    }

    @Override
    public void bindListeners() {
        presenter.start();
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void releaseResources() {
        presenter.dispose();
    }

    @Override
    public void showLoading() {
        paperListView.setVisibility(View.VISIBLE);
        // Clears any failure view and disables retry taps until one of the failure states below
        // enables them again.
        loadingLayout.removeLoadingView();
        //重新设置无网络/获取失败点击
        loadingLayout.setClickable(false);
    }

    @Override
    public void showEmpty() {
        paperListView.setVisibility(View.INVISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.showNoData();
        // Re-enabling clicks turns the empty view into a retry target for loadPapers; showError
        // and hideLoading do the same.
        loadingLayout.setClickable(true);
    }

    @Override
    public void showError() {
        paperListView.setVisibility(View.INVISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.showNoNetwork();
        loadingLayout.setClickable(true);
    }

    @Override
    public void hideLoading() {
        paperListView.setVisibility(View.INVISIBLE);
        loadingLayout.removeLoadingView();
        loadingLayout.showLoadFailed();
        loadingLayout.setClickable(true);
    }

    @Override
    public void showContent() {
        loadingLayout.showLoadingIndicator();
    }

    @Override
    public void showPapers(List<ListenPaper> papers) {
        paperAdapter.setNewData(papers);
        // Scrolls to the first paper whose id equals selectedId and stops there. For ids 11, 12,
        // 13 and selectedId 12 it scrolls to position 1; with no match no scroll is requested.
        for (int i = 0; i < papers.size(); i++) {
            if (papers.get(i).getId() == selectedId) {
                paperListView.scrollToPosition(i);
                return;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_paper_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only report to the NBS classes around the super call; unlike
        // ListenIndexActivity, onStart and onStop touch no EventBus registration.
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

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
