/*
 * Lists recent open live lessons in a vertical list that does not scroll by itself.
 * onActivityCreated creates the presenter, then initViews builds the adapter, wires the item,
 * subscribe and "more" click handlers, and starts the presenter. showOpenLives keeps the data,
 * fills the adapter and sets the primary and secondary section positions reported through
 * MainPageStateProvider. Opening the full list sets pendingRefresh, and the next onResume reloads
 * the lessons once.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.zhibo.AppointmentPresenter;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment;
import com.evdanix.cet.fragment.home_page_main.presenter.OpenLivePresenter;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.openlive.adapter.OpenLiveAdapter;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.openlive.a.LiveResultCallback;
import com.evdanix.openlive.c.LiveAppointment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * 最近直播
 */
public class LatelyLivingFragment extends BaseMainChildFragment implements BaseQuickAdapter.OnItemClickListener, OpenLiveView, MainPageStateProvider {

    private TextView moreView;
    private RecyclerView livingList;
    private LinearLayoutManager layoutManager;
    private OpenLiveAdapter adapter;
    private OpenLivePresenter presenter;
    private List<OpenLive> livingData;
    /**
     * Both values stay NONE until a non-empty list arrives. After that, exactly one of them is
     * RECOMMEND_STUDY.
     */
    private MainPageSection displayState = MainPageSection.NONE;
    private MainPageSection altDisplayState = MainPageSection.NONE;
    private AppointmentPresenter liveEnterHelper = new AppointmentPresenter();
    /**
     * Set by the "more" click and cleared in onResume after one reload.
     */
    private boolean pendingRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared right after the reload, so one visit to the full list causes exactly one reload.
        if (pendingRefresh) {
            presenter.loadOpenLives();
            pendingRefresh = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new OpenLivePresenter(this);
        initViews();
    }

    @Override
    public void initData() {
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cet_fragment_lately_living, container, false);
    }

    private void initViews() {
        livingList = rootView.findViewById(R.id.cet_home_lately_living_rv);
        moreView = rootView.findViewById(R.id.cet_home_lately_living_more_tv);
        // Returning false from canScrollVertically stops the list from scrolling on its own.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        adapter = new OpenLiveAdapter(getActivity());
        // Three separate click paths. The adapter's item listener goes to onItemChildClick, the
        // subscribe listener goes to onLiveClicked, and the BaseQuickAdapter row click goes to
        // onItemClick.
        adapter.setItemClickListener(this::onItemChildClick);
        adapter.setSubscribeListener(this::onLiveClicked);
        livingList.setLayoutManager(layoutManager);
        livingList.setAdapter(adapter);
        presenter.start();
        adapter.setOnItemClickListener(this);
        // throttleFirst passes the first click and drops any further clicks within 2 seconds.
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        com.jakewharton.rxbinding2.view.RxView.clicks(moreView)
                .compose(bindToLifecycle())
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onClicked() {
                        // When offline, only a toast is shown: there is no navigation and
                        // pendingRefresh stays unchanged.
                        if (!NetworkUtils2.isConnected()){
                            showToast(getString(R.string.net_error_tip));
                            return;
                        }
                        pendingRefresh = true;
                        AppNavigator.openOpenLive(context);
                        // The analytics event id is the prefix followed by the current SKU id.
                        MobclickAgent.onEvent(context, CommonUtils2.concat("gongkaikeall_", String.valueOf(SkuManager.getInstance().getSkuId(true))));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the field adapter, not the parameter, and the completion callback
        // does nothing.
        liveEnterHelper.handleWithTask((OpenLive)this.adapter.getItem(position), LatelyLivingFragment::doNothing);
    }

    private static void doNothing(){

    }

    private void onLiveClicked(OpenLive live){
        // The helper supplies a listener, and enterLive wraps it so the list can redraw before the
        // result is forwarded.
        LiveResultCallback callback = (listener)->{
            enterLive(live, listener);
        };
        liveEnterHelper.handleWithCallback(live, callback);
    }

    private void enterLive(OpenLive live, LiveAppointment.AppointmentListener listener){
        LiveAppointment.appoint(live, new LiveAppointment.AppointmentListener() {
            @Override
            public void onResult(int state) {
                // Every result state except 4 redraws the list. Each result and finish is then
                // passed on to the outer listener.
                if (state != 4){
                    adapter.notifyDataSetChanged();
                }
                listener.onResult(state);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    @Override
    public void refreshContent() {
        presenter.start();

    }

    @Override
    public void showOpenLives(List<OpenLive> data) {
        // The scan stops at the first item with state 1 or 2. For example, states [3, 2, 1] set
        // living at index 1, which puts RECOMMEND_STUDY in the primary position.
        if (data != null && data.size() != 0){
            boolean living = false;
            for (int i = 0; i < data.size(); i++) {
                OpenLive openLive = data.get(i);
                if (openLive.getStates() == 1
                        || openLive.getStates() == 2){
                    living = true;
                    break;
                }
            }
            if (living) {
                displayState = MainPageSection.RECOMMEND_STUDY;
                altDisplayState = MainPageSection.NONE;
            } else{
                altDisplayState = MainPageSection.RECOMMEND_STUDY;
                displayState = MainPageSection.NONE;
            }
            livingData = data;
            // The adapter gets a copy of the list, while livingData keeps the original. Both hold
            // the same items in the same order, so positions match in onItemClick.
            adapter.setNewData(new java.util.ArrayList<Object>(data));
        }else{
            // Null or empty data hides the whole section and leaves both section positions as they
            // were.
            hideLoading();
        }
    }

    @Override
    public void showLoading() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes livingData, which holds the same order as the adapter's copy.
        OpenLive item = livingData.get(position);
        AppNavigator.openLiveEntry(activity, item, getChildFragmentManager());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public MainPageSection getPrimaryPosition() {
        return displayState;
    }

    @Override
    public MainPageSection getSecondaryPosition() {
        return altDisplayState;
    }
}
