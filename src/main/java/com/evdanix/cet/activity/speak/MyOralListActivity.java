/*
 * Shows the user's own speaking-practice list, which OralListPresenter loads page by page into an
 * XListView with pull-to-refresh and load-more. setupStatusBarStyle reads the sku id and user id,
 * sends the first request and binds the back and row clicks. The presenter then calls
 * onRequestStart, showOralList and onRequestEnd, or onRequestError instead of the last two. Three
 * flags (loadingMore, refreshing, requesting) keep requests from overlapping, and finishLoad
 * clears the first two. Each shown list is cached as JSON under "myoral" plus the user id. When a
 * request fails, that cache is shown, or an error message chosen by the error code.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.ValueObserver;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.speak.oral.OralListView;
import com.evdanix.cet.activity.speak.presenter.OralListPresenter;
import com.evdanix.cet.adapter.OralListAdapter;
import com.evdanix.cet.cache.CacheManager;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 口语--我的口语列表
 */
public class MyOralListActivity extends BaseActivity implements OralListView, XListView.XListViewListener {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
    }

    @Override
    public void setupStatusBarStyle() {
        // Load-more starts disabled and is turned on only by finishLoad after a full page arrives;
        // userId must be read before requestData because it goes into the request and the cache
        // key.
        titleView.setText("我的口语");
        examType = SkuManager.getInstance().getSkuId(false);
        cacheHelper = CacheManager.get(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        userId = LoginUserInfoHelper.getInstance().getUserId();
        requestData();
        bindEvents();
    }

    private void bindEvents() {
        com.jakewharton.rxbinding2.view.RxView.clicks(backView).subscribe(new ClickObserver() {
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
        com.jakewharton.rxbinding2.widget.RxAdapterView.itemClicks(listView).subscribe(new ValueObserver<Integer>() {
            @Override
            public void onResult(Integer position) {
                // Row positions are one ahead of displayList: position 0 is ignored and position 3
                // opens displayList.get(2).
                if (position == 0) {
                    return;
                }
                AppNavigator.openSpeakingDetail(MyOralListActivity.this,
                        displayList.get(position - 1).getId(), -2);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void releaseResources() {

    }

    TextView titleView;
    RelativeLayout backView;
    XListView listView;
    RelativeLayout errorLayout;
    TextView errorText;
    private OralListAdapter adapter;
    private OralListPresenter presenter;
    CacheManager cacheHelper;
    /**
     * Pages are numbered from 1; a reply with fewer than pageSize (7) items tells finishLoad there
     * is nothing more to load.
     */
    private int pageIndex = 1;
    private int pageSize = 7;
    /**
     * fetchedList holds only the latest reply; displayList is the adapter's backing list and grows
     * across load-more pages.
     */
    private List<OralListInfo> fetchedList = new ArrayList<>();
    private List<OralListInfo> displayList = new ArrayList<>();
    /**
     * At most one of these is set by a gesture at a time; any of them being true makes onRefresh
     * and onLoadMore return early.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;
    private boolean requesting = false;
    private int examType;
    private long userId;

    private void requestData() {
        // A fresh presenter is built for every request, including refreshes and later pages.
        presenter = new OralListPresenter(this,true,this);
        presenter.loadOralList(examType, userId, pageIndex, pageSize, this);
    }

    @Override
    public void onRefresh() {
        if (loadingMore || refreshing || requesting) {
            return;
        }
        // A refresh always restarts from page 1 so showOralList replaces the list instead of
        // appending.
        pageIndex = 1;
        refreshing = true;
        requestData();
    }

    @Override
    public void onLoadMore() {
        if (loadingMore || refreshing || requesting) {
            return;
        }
        // The page number is advanced before the request goes out, so the request asks for the
        // next page.
        pageIndex++;
        loadingMore = true;
        requestData();

    }

    private void finishLoad() {
        // Example: a reply of 7 items keeps load-more on, 3 items turns it off, and 0 items also
        // turns it off.
        if (fetchedList != null && fetchedList.size() < pageSize) {
            if (listView != null) {
                listView.setPullLoadEnable(false);
            }
        } else {
            if (fetchedList == null || fetchedList.size() == 0) {
                if (listView != null) {
                    listView.setPullLoadEnable(false);
                }
            } else {
                if (listView != null) {
                    listView.setPullLoadEnable(true);
                }
            }
        }
        // displayList is not affected by this clear, because addAll copied the element references
        // into it.
        fetchedList.clear();
        listView.stopRefresh();
        listView.stopLoadMore();
        // Clearing both flags here, after the list view stops its spinners, is what lets the next
        // gesture through.
        listView.setRefreshTime(CommonUtils2.getCurrentDateTime());
        refreshing = false;
        loadingMore = false;
    }

    /**
     * @param state 2-没有数据 3-没网
     */
    private void loadCache(int state) {
        // Reads back the JSON that showOralList stores for this user and parses it into a list
        // with Gson.
        String strJson = cacheHelper.getAsString("myoral" + userId);
        Type token = new TypeToken<List<OralListInfo>>() {
        }.getType();
        Gson gson = new Gson();
        List<OralListInfo> cached = (List<OralListInfo>) NBSGsonInstrumentation.fromJson(gson, strJson, token);
        // A non-empty cache is shown in place of an error. Otherwise the message depends on state:
        // 0 and 1 show the general error, 2 the no-content text and 3 the no-network text. Any
        // other value leaves the error layout as it was.
        if (cached != null && cached.size() > 0) {
            displayList.clear();
            displayList.addAll(cached);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new OralListAdapter(this, displayList);
                listView.setAdapter(adapter);
            }
        } else {
            if (state == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (3 == state) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (2 == state) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == state) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        }
    }

    @Override
    public void showOralList(BaseModle<List<OralListInfo>> modle) {
        // Any successful reply hides the error layout, even one left from an earlier failure.
        errorLayout.setVisibility(View.GONE);
        fetchedList = modle.getResInfo();
        // A refresh with an existing adapter replaces the rows and a load-more appends them; a
        // first load, or a refresh before any adapter exists, builds a new adapter.
        if (refreshing && adapter != null) {
            displayList.clear();
            displayList.addAll(fetchedList);
            adapter.notifyDataSetChanged();
        } else if (loadingMore) {
            displayList.addAll(fetchedList);
            adapter.notifyDataSetChanged();
        } else {
            displayList.clear();
            displayList.addAll(fetchedList);
            adapter = new OralListAdapter(this, displayList);
            listView.setAdapter(adapter);
        }
        // The whole displayList is written, so after load-more the cache holds every page shown so
        // far, not just the last one.
        cacheHelper.remove("myoral" + userId);
        Gson gson = new Gson();
        cacheHelper.put("myoral" + userId, NBSGsonInstrumentation.toJson(gson, displayList));

    }

    @Override
    public void onRequestStart() {
        // While this is set, pull gestures are ignored until onRequestEnd or onRequestError clears
        // it.
        requesting = true;
    }

    @Override
    public void onRequestEnd() {
        // finishLoad runs before requesting is cleared, so no new request can start while the
        // loading state is being reset.
        finishLoad();
        requesting = false;
    }

    @Override
    public void onRequestError(Throwable e, int info) {
        // A failed load-more keeps the rows already shown; any other failure falls back to the
        // cache or an error message. Code 2 also shows a toast.
        if (!loadingMore) {
            loadCache(info);
        }
        if (2 == info) {
            showToast("还没有您的口语，快去测试吧");
        }
        finishLoad();
        requesting = false;
    }
}
