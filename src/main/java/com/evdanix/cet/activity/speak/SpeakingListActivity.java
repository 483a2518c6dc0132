/*
 * Shows the speaking categories of one card as swipeable tabs. setupStatusBarStyle reads the card
 * id and name from the intent, creates a CategoryPresenter to load the categories and binds the
 * back and right-hand buttons. The presenter answers through the CategoryView callbacks.
 * onRequestStart and onRequestEnd show and hide the loading dialog. showCategories puts an "all"
 * entry with id -1 in front of the server list, builds the pager and caches the list as JSON.
 * onRequestError rebuilds the pager from that cache or shows an error message chosen by request
 * code.
 */
package com.evdanix.cet.activity.speak;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.cache.CacheManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;
import com.evdanix.cet.fragment.speaking.SpeakingListFragment_;
import com.evdanix.cet.fragment.speaking.presenter.CategoryPresenter;
import com.evdanix.cet.fragment.speaking.view.CategoryView;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpeakingListActivity extends BaseActivity implements CategoryView {

    /**
     * Left unassigned here; SpeakingListActivity_ sets these view fields from the layout, and they
     * stay null until its content view is set.
     */
    PagerSlidingTabStrip tabStrip;
    NoScrollViewPager viewPager;
    RelativeLayout backLayout;
    TextView titleText;
    RelativeLayout rightLayout;
    CacheManager cacheManager;
    RelativeLayout emptyLayout;
    TextView errorText;
    /**
     * Defaults to 0 when the "cardid" extra is missing; it is sent to the presenter and suffixed
     * to the cache key.
     */
    private int cardId;
    private String cardName;
    private CategoryPresenter presenter;
    /**
     * Backs the pager adapter. After a load its entry 0 is the synthetic "all" category, and the
     * error path replaces it with the cached list.
     */
    private List<CategeryInfo> categories = new ArrayList<>();
    /**
     * Server list as received, without the "all" entry.
     */
    private List<CategeryInfo> fetchedCategories = new ArrayList<>();

    @Override
    public void setupStatusBarStyle() {
        // Obtained before the load starts, because showCategories and the error path both read it.
        cacheManager = CacheManager.getInstance(this);
        cardId = getIntent().getIntExtra("cardid", 0);
        cardName = getIntent().getStringExtra("cardName");
        // The layout's title is kept when CommonUtils2.isEmpty reports the name empty.
        if (!CommonUtils2.isEmpty(cardName)) {
            titleText.setText(cardName);
        }
        presenter = new CategoryPresenter(this, true, this, this, cardId);
        // Results come back through showCategories on success or onRequestError on failure.
        presenter.loadCategories(cardId, this);
        bindClickListeners();
    }

    private void bindClickListeners() {
        com.jakewharton.rxbinding2.view.RxView
                .clicks(backLayout)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
        com.jakewharton.rxbinding2.view.RxView
                .clicks(rightLayout)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        // A logged-in user opens their own oral list; otherwise the login screen
                        // opens with two fixed string identifiers.
                        if (LoginUserInfoHelper.getInstance().isLogin()) {
                            AppNavigator.openMyOralList(SpeakingListActivity.this);
                        } else {
                            AppNavigator.startLogin(appContext,"tiku_index","r_wdkyzc_tikuregister");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    @Override
    public void showCategories(BaseModle<List<CategeryInfo>> data) {
        emptyLayout.setVisibility(View.GONE);
        fetchedCategories = data.getResInfo();
        CategeryInfo info = new CategeryInfo();
        info.setCardId(cardId);
        info.setName("全部");
        info.setId(-1);
        // Cleared before rebuilding so repeated loads don't stack extra "all" entries.
        categories.clear();
        categories.add(info);
        categories.addAll(fetchedCategories);
        setupViewPager();
        cacheManager.remove("speaklist" + cardId);
        // The list is cached with the "all" entry included, so the error path can use it as is.
        cacheManager.put("speaklist" + cardId, NBSGsonInstrumentation.toJson(new Gson(), categories));
    }

    private void setupViewPager() {
        // A new adapter is built on each call. An offscreen limit of 10 keeps up to ten pages on
        // each side of the current one alive instead of destroying them.
        viewPager.setAdapter(new SpeakingPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(10);
        // Bound after the adapter is set, because the strip reads the adapter's count and page
        // titles.
        tabStrip.setViewPager(viewPager);
        setupTabStyle();
    }

    /**
     * Inner class that reads the outer categories list at call time, so count and titles follow
     * whatever list is current.
     */
    class SpeakingPagerAdapter extends FragmentPagerAdapter {
        public SpeakingPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int index) {
            // FragmentPagerAdapter calls this only for positions without a fragment already in the
            // manager; each page gets its position and category as arguments.
            SpeakingListFragment_ speakingListFragment = new SpeakingListFragment_();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            // Stored as Serializable, so CategeryInfo must be serializable for the fragment
            // arguments to be saved.
            bundle.putSerializable("info", categories.get(index));
            speakingListFragment.setArguments(bundle);
            return speakingListFragment;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int index) {
            return categories.get(index).getName();
        }
    }

    private void setupTabStyle() {
        tabStrip.setDividerColor(Color.TRANSPARENT);
        // The indicator colour depends only on whether APP_TYPE equals 6.
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 6) {
            tabStrip.setIndicatorColor(Color.parseColor("#f2cc0d"));
        } else {
            tabStrip.setIndicatorColor(Color.parseColor("#fa8d93"));
        }
        tabStrip.setTabBackground(0);
        // 15 is converted from dp to pixels for the current screen density.
        tabStrip.setTextSize(DensityUtils.dip2px(SpeakingListActivity.this, 15));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(0);
        // Makes the tabs share the strip's full width.
        tabStrip.setShouldExpand(true);
    }

    @Override
    public void initData(Bundle savedBundleInstance) {

    }

    @Override
    public void initViews() {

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

    @Override
    public void onRequestEnd() {
        dismissLoadingDialog();
    }

    @Override
    public void onRequestStart() {
        showLoadingDialog();
    }

    @Override
    public void onRequestError(Throwable ex, int requestCode) {
        dismissLoadingDialog();
        // The dialog is dismissed first so it does not stay over the cached pager or the error
        // view.
        loadCachedOrShowError(requestCode);
    }

    // Falls back to the cached category list; shows an error view if there is none.
    private void loadCachedOrShowError(int requestCode) {
        String jsonString = cacheManager.get("speaklist" + cardId);
        Type collectionType = new TypeToken<List<CategeryInfo>>() {
        }.getType();
        // Overwrites the categories field the adapter reads. When nothing is cached the result is
        // null, and the check below treats that like an empty list.
        categories = (List<CategeryInfo>) NBSGsonInstrumentation.fromJson(new Gson(), jsonString, collectionType);
        if (categories != null && categories.size() > 0) {
            setupViewPager();
        } else {
            // Codes 0 and 1 show requesterror, 3 shows requesterror_nonet and 2 shows
            // requesterror_noresinof; any other code leaves the error view hidden.
            if (0 == requestCode) {
                emptyLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (3 == requestCode) {
                emptyLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (2 == requestCode) {
                emptyLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == requestCode) {
                emptyLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        }
    }
}
