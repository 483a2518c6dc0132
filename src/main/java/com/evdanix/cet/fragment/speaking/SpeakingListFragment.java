/*
 * Loads speaking items for one card and category a page at a time through OralListPresenter, which
 * reports back through showOralList on success and onRequestError on failure. The refreshing,
 * loadingMore and isLoading flags allow only one request at a time. onRefresh resets pageIndex to
 * 1 and onLoadMore advances it. Each successful result is saved as JSON in CacheManager under a
 * key built from categoryId and cardId, and a failed first load or refresh falls back to that
 * cache. Item clicks store the opened row, so a matching RefreshInfo event on EventBus can update
 * that row's practice count.
 */
package com.evdanix.cet.fragment.speaking;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.ValueObserver;
import com.evdanix.cet.adapter.OralListAdapter;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.cache.CacheManager;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.entity.kouyu.RefreshInfo;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.speaking.presenter.OralListPresenter;
import com.evdanix.cet.fragment.speaking.view.OralListView;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.view.XListView;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the speaking items for one card and category, paged by pull-to-refresh and
 * pull-to-load-more. SpeakingListFragment_ binds the views and then calls afterViews.
 */
public class SpeakingListFragment extends BaseFragment implements OralListView,
        XListView.XListViewListener {

    /**
     * Assigned by SpeakingListFragment_ once the view exists and set back to null in its
     * onDestroyView; package-private so that subclass can reach it.
     */
    XListView lv_speaklist;

    /**
     * Error panel and its message, shown by loadCache when there is nothing to list.
     */
    RelativeLayout rl_erro_conn;
    TextView tv_error;

    /**
     * One-based page sent with the next request. onLoadMore raises it before requesting, and
     * onRequestError lowers it again when a load-more fails, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size, and also the threshold in finishLoad: a page of 5 items (fewer than
     * 7) turns pull-to-load-more off, while a full page of 7 keeps it on.
     */
    private int pageSize = 7;

    private OralListAdapter adapter;

    /**
     * Only cleared and refilled in place, never reassigned; this same list is the one
     * OralListAdapter is constructed with.
     */
    private List<OralListInfo> listItems = new ArrayList<OralListInfo>();

    /**
     * Set by onRefresh and cleared by finishLoad; while set, showOralList replaces the list
     * instead of appending to it.
     */
    private boolean refreshing = false;

    private boolean visible = false;

    /**
     * Set in onRequestEnd and cleared in onRequestStart and onRequestError; onRefresh and
     * onLoadMore start nothing while it is true.
     */
    private boolean isLoading = false;

    private CategeryInfo categoryInfo;

    /**
     * Passed to every loadOralList call. cardId stays 0 and categoryId stays null when the "info"
     * argument is missing.
     */
    private int int_sourceType;
    private String userId;
    private Integer categoryId;
    private int cardId;
    /**
     * Taken from the "index" argument; matched against RefreshInfo events, posted after an item
     * click, and checked for the non-Wi-Fi notice.
     */
    private int index;

    /**
     * Replaced with a new presenter on every requestList call.
     */
    private OralListPresenter speakingPresenter;

    /**
     * Zero-based listItems position of the last opened item, which onEvent updates; it is 1 until
     * the first click.
     */
    private int selectedPosition = 1;
    private AlertDialog alertDialog;

    /**
     * Runs only after the views are bound, so lv_speaklist is non-null here. The arguments are
     * read before requestList because the request needs cardId and categoryId. A logged-out user
     * (user id 0) gets an empty userId.
     */
    void afterViews() {
        dataCache = CacheManager.get(getActivity());
        lv_speaklist.setPullLoadEnable(true);
        lv_speaklist.setPullRefreshEnable(true);
        lv_speaklist.setXListViewListener(this);
        Bundle bundle = getArguments();
        categoryInfo = (CategeryInfo) bundle.getSerializable("info");
        index = bundle.getInt("index");
        int_sourceType = SkuManager.getInstance().getSourceType(false);
        if (LoginUserInfoHelper.getInstance().getUserId() != 0) {
            userId = LoginUserInfoHelper.getInstance().getUserId() + "";
        } else {
            userId = "";
        }
        if (categoryInfo != null) {
            cardId = categoryInfo.getCardId();
            categoryId = categoryInfo.getId();
        }
        requestList();
        visible = true;
        subscribeItemClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent gets RefreshInfo events only
        // during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshInfo info) {
        // Only the fragment whose cardId and index both match the event reacts. It marks the item
        // at selectedPosition as logged and adds one to its test count, e.g. 2 becomes 3, then
        // redraws. Nothing happens before the adapter exists.
        if (info.cardIdinfo == cardId && info.fragementindexinfo == index) {
            if (adapter != null) {
                OralListInfo selectInfo = listItems.get(selectedPosition);
                selectInfo.setHasLog(1);
                selectInfo.setTestNum(selectInfo.getTestNum() + 1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void subscribeItemClick() {
        RxAdapterView.itemClicks(lv_speaklist)
                .subscribe(new ValueObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onResult(Integer position) {
                        // position 0 is the list header
                        if (position == 0) return;
                        // The header shifts every position by one: position 3 opens
                        // listItems.get(2) and stores 2 for onEvent.
                        selectedPosition = position - 1;
                        AppNavigator.openSpeakingDetail(getActivity(), listItems.get(position - 1).getId(), index);
                        // Posts the fragment's index itself, boxed as an Integer, as the event.
                        EventBus.getDefault().post(index);
                    }
                });
    }

    /**
     * Set in afterViews; showOralList writes the list to it and loadCache reads it back.
     */
    CacheManager dataCache;

    private void requestList() {
        // The user id is read again on each call, so a login or logout since the last request is
        // picked up.
        if (LoginUserInfoHelper.getInstance().getUserId() != 0) {
            userId = LoginUserInfoHelper.getInstance().getUserId() + "";
        } else {
            userId = "";
        }
        speakingPresenter = new OralListPresenter(getActivity(), true, this, this);
        // Callers set pageIndex and the refreshing or loadingMore flag before this call; the
        // result arrives in showOralList or onRequestError.
        speakingPresenter.loadOralList(int_sourceType, cardId, categoryId, userId, pageIndex, pageSize, this);
    }

    //页面重新获取焦点
    @Override
    public void onResume() {
        super.onResume();
    }

    //页面失去焦点
    @Override
    public void onPause() {
        // Stops any pending refresh or load-more indicator and clears both flags as the page is
        // left.
        visible = false;
        finishLoad();
        super.onPause();
    }


    /**
     * Last page returned by the server. finishLoad uses its size to decide whether more pages may
     * exist, and it keeps the previous page after a failed request.
     */
    private List<OralListInfo> loadedItems = new ArrayList<>();

    @Override
    public void showOralList(BaseModle<List<OralListInfo>> info) {
        rl_erro_conn.setVisibility(View.GONE);
        loadedItems = info.getResInfo();
        // A refresh with an adapter replaces the list, a load-more appends, and anything else (the
        // first load) replaces the list and creates the adapter if it is missing.
        if (refreshing && adapter != null) {
            listItems.clear();
            listItems.addAll(loadedItems);
            adapter.notifyDataSetChanged();
        } else if (loadingMore) {
            listItems.addAll(loadedItems);
            adapter.notifyDataSetChanged();
        } else {
            listItems.clear();
            listItems.addAll(loadedItems);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new OralListAdapter(getActivity(), listItems);
                lv_speaklist.setAdapter(adapter);
            }
        }
        // The whole accumulated list is stored, not only this page, so two pages of 7 leave 14
        // items in the cache. With categoryId 12 and cardId 3 the key is "123".
        dataCache.remove("" + categoryId + cardId);
        dataCache.put("" + categoryId + cardId, NBSGsonInstrumentation.toJson(new Gson(), listItems));
        finishLoad();
    }

    /**
     * Reads back the JSON that showOralList stored. A non-empty cache replaces listItems. If the
     * list is still empty, the error panel is shown with a message chosen by flag: 0 and 1 give
     * requesterror, 2 gives requesterror_noresinof, 3 gives requesterror_nonet, and other values
     * change nothing. If the cache is empty but items are already listed, they stay on screen.
     */
    private void loadCache(int flag) {
        String nowJson = dataCache.getAsString("" + categoryId + cardId);
        Type type = new TypeToken<List<OralListInfo>>() {
        }.getType();
        List<OralListInfo> cachedItems = (List<OralListInfo>) NBSGsonInstrumentation.fromJson(new Gson(), nowJson, type);
        if (cachedItems != null && cachedItems.size() > 0) {
            listItems.clear();
            listItems.addAll(cachedItems);
        }
        if (listItems.size() > 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                Log.e("aa", "我是进来了吗");
                adapter = new OralListAdapter(getActivity(), listItems);
                lv_speaklist.setAdapter(adapter);
            }
        } else {
            if (flag == 0) {
                rl_erro_conn.setVisibility(View.VISIBLE);
                tv_error.setText(getString(R.string.requesterror));
            } else if (3 == flag) {
                rl_erro_conn.setVisibility(View.VISIBLE);
                tv_error.setText(getString(R.string.requesterror_nonet));
            } else if (2 == flag) {
                rl_erro_conn.setVisibility(View.VISIBLE);
                tv_error.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == flag) {
                rl_erro_conn.setVisibility(View.VISIBLE);
                tv_error.setText(getString(R.string.requesterror));
            }
        }
    }

    @Override
    public void onRequestEnd() {
        isLoading = true;
    }

    @Override
    public void onRequestStart() {
        isLoading = false;
    }

    @Override
    public void onRequestError(Throwable info, int flag) {
        // A failed first load or refresh falls back to the cache. A failed load-more keeps the
        // list and shows a toast chosen by the same flag values, with flag 2 saying there is no
        // more data.
        if (!loadingMore) {
            loadCache(flag);
        } else if (flag == 0) {
            showToast(getString(R.string.requesterror));
        } else if (3 == flag) {
            showToast(getString(R.string.requesterror_nonet));
        } else if (2 == flag) {
            showToast("已无更多数据");
        } else if (1 == flag) {
            showToast(getString(R.string.requesterror));
        }
        // This must run before finishLoad clears loadingMore. For example, page 2 failing sets
        // pageIndex back to 1, so the next load-more asks for page 2 again.
        if (loadingMore) {
            pageIndex--;
        }
        finishLoad();
        isLoading = false;
    }

    @Override
    public void onRefresh() {
        // Does nothing while any request is in flight according to the three flags; otherwise it
        // starts again from page 1.
        if (!loadingMore && !refreshing && !isLoading) {
            pageIndex = 1;
            refreshing = true;
            requestList();
        }
    }

    @Override
    public void onLoadMore() {
        if (!loadingMore && !refreshing && !isLoading) {
            // For example, 1 becomes 2 before the request is sent.
            pageIndex++;
            loadingMore = true;
            requestList();
        }
    }

    /**
     * Set by onLoadMore and cleared by finishLoad. While it is set, showOralList appends and
     * onRequestError shows a toast instead of reading the cache.
     */
    private boolean loadingMore = false;

    //停止刷新或加载更多
    private void finishLoad() {
        // A page shorter than pageSize is taken to mean there are no more pages, so load-more is
        // turned off. A full page, or a null loadedItems, turns it back on.
        if (loadedItems != null && loadedItems.size() < pageSize) {
            if (lv_speaklist != null) lv_speaklist.setPullLoadEnable(false);
        } else {
            if (lv_speaklist != null) lv_speaklist.setPullLoadEnable(true);
        }

        // Reached after every success, every failure and every pause, so both indicators end and
        // both flags are cleared each time.
        lv_speaklist.stopRefresh();
        lv_speaklist.stopLoadMore();
        lv_speaklist.setRefreshTime(CommonUtils2.getCurrentTime());
        refreshing = false;
        loadingMore = false;
        // On a connection other than Wi-Fi, only the fragment with index 0 shows the notice. The
        // ishaveshownotwifi preference keeps it from showing again once it is set.
        if (NetworkUtils2.isNotWifi(MyApp.getInstance().getApplicationContext()) && index == 0) {
            if (!PreferenceUtils.getBoolean(getActivity(), "ishaveshownotwifi", false)) {
                showNotWifiDialog();
                PreferenceUtils.putBoolean(getActivity(), "ishaveshownotwifi", true);
            }
        }
    }

    private void showNotWifiDialog() {
        // Kept in a field so the tv_know listener can dismiss it. The isnotwifidialog layout is
        // set as the content after show. The later setCanceledOnTouchOutside(false) overrides the
        // earlier true, so touching outside does not close it.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCanceledOnTouchOutside(true);
        View version = LayoutInflater.from(getActivity())
                .inflate(R.layout.isnotwifidialog, null);
        alertDialog.show();
        alertDialog.setContentView(version);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tv_know = (TextView) version.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                alertDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void initData() {
    }
}
