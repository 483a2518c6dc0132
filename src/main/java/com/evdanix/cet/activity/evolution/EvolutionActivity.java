/*
 * Shows a paged list of evolution entries. afterViews sets the title, asks EvolutionPresenter to
 * load the list for the current SKU and wires the back button. Results come back through the
 * EvolutionView callbacks: onDataLoaded trims the list to at most ten entries in pageInfos, then
 * builds one indicator dot and one JinhuaFragement_ page per entry. pageInfos is the shared index
 * space for the dots, the fragments and the live title, so a page position, a dot index and a list
 * index name the same entry. Swiping updates the dots and title through pageChangeListener, and
 * tapping a dot jumps to its page.
 */
package com.evdanix.cet.activity.evolution;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.evolution.view.EvolutionView;
import com.evdanix.cet.activity.evolution.presenter.EvolutionPresenter;
import com.evdanix.cet.adapter.MyFragmentPagerAdapter;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.EvolutionInfo;
import com.evdanix.cet.fragment.jinhua.JinhuaFragement_;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.view.NoScrollViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EvolutionActivity extends BaseActivity implements EvolutionView {
    RelativeLayout backLayout;
    TextView titleView;
    LinearLayout dotContainer;
    NoScrollViewPager viewPager;
    ImageView emptyView;
    TextView liveTitleView;
    EvolutionPresenter presenter;
    /**
     * Indicator dots in the same order as pageInfos, rebuilt on each successful load.
     */
    private List<ImageView> dotViews = new ArrayList<>();
    /**
     * Replaced by the list from the latest response, which can be null; onDataLoaded checks for
     * that before using it.
     */
    List<EvolutionInfo> allInfos = new ArrayList<>();
    /**
     * The displayed subset of at most ten entries, cleared and refilled on each load rather than
     * replaced.
     */
    List<EvolutionInfo> pageInfos = new ArrayList<>();
    /**
     * One page fragment per pageInfos entry, handed to the pager adapter.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public void onError(Throwable throwable, int errorType) {
        // Every error path closes the loading dialog that showLoading opened.
        dismissLoadingDialog();
        // errorType: 3 = no network, 2 = empty result
        if (3 == errorType) {
            showToast(R.string.cet_no_net_work);
        } else if (2 == errorType) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Codes 0 (failure) and 1 (server error) from EvolutionPresenter both land here.
            showToast(R.string.cet_request_erro);
        }
    }

    @Override
    public void onRequestComplete() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Called from EvolutionActivity_.onViewChanged after the view fields are bound, so titleView
     * and backLayout are non-null here. The activity serves as presenter host, lifecycle owner and
     * view, which ties the request to this screen.
     */
    public void afterViews() {
        titleView.setText(getString(R.string.cet_evolution_name));
        presenter = new EvolutionPresenter(this, true, this);
        presenter.loadData(SkuConfigHelper.getSkuId(true), this);
        bindBackClick();
    }

    private void bindBackClick() {
        // Each click on the back area finishes the activity. Completion is ignored, and the
        // Disposable is not kept.
        com.jakewharton.rxbinding2.view.RxView.clicks(backLayout).subscribe(new ClickObserver() {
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
    }

    @Override
    public void releaseResources() {
        // Resets the stored "isfromjinhua" flag to false with a commit when the screen releases
        // its resources.
        PreferenceUtils.setBooleanCommit(this, "isfromjinhua", false);
    }

    @Override
    public void setupStatusBarStyle() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onDataLoaded(BaseModle<List<EvolutionInfo>> baseModle) {
        allInfos = baseModle.getResInfo();
        if (allInfos != null && allInfos.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // show at most 10 pages
            if (allInfos != null && allInfos.size() > 10) {
                pageInfos.clear();
                for (int i = 0; i < 10; i++) {
                    pageInfos.add(allInfos.get(i));
                }
            } else {
                pageInfos.clear();
                pageInfos.addAll(allInfos);
            }

            // Both builders read pageInfos, so there are exactly as many dots as pages when
            // pageChangeListener starts indexing them.
            createDots();
            setupViewPager();
        } else {
            // A null or empty list shows the empty image and leaves any pages from an earlier load
            // in place.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the old dots from both the list and the container first, so a repeated load does not
     * stack extra dots.
     */
    private void createDots() {
        dotViews.clear();
        dotContainer.removeAllViews();
        for (int i = 0; i < pageInfos.size(); i++) {
            ImageView dotIv = new ImageView(this);
            dotIv.setLayoutParams(new DrawerLayout.LayoutParams(
                    DensityUtils.dip2px(this, 15.0F), DensityUtils
                    .dip2px(this, 15.0F)));
            // Each dot is 15dp square with 9dp on each side, so neighbouring dots sit 18dp apart.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 15.0F), DensityUtils.dip2px(this, 15.0F));
            dotParams.setMargins(DensityUtils.dip2px(this, 9.0F), 0, DensityUtils.dip2px(this, 9.0F), 0);
            dotIv.setLayoutParams(dotParams);
            final int index = i;
            dotIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Ignores the tap when the pager has no adapter or fewer pages than this dot's
                    // index. With ten pages, indexes 0 to 9 pass.
                    if (null == viewPager || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0 || viewPager.getAdapter().getCount() - 1 < index) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    viewPager.setCurrentItem(index);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            dotViews.add(dotIv);
            // The first dot starts highlighted to match setCurrentItem(0) in setupViewPager.
            if (i == 0) {
                dotViews.get(i).setBackgroundResource(R.drawable.speaking_yellowdot);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.graydot);
            }
            dotContainer.addView(dotViews.get(i));
        }
    }

    /**
     * Each page receives its entry as a Serializable argument under the key "com".
     */
    private void setupViewPager() {
        fragments.clear();
        for (int i = 0; i < pageInfos.size(); i++) {
            JinhuaFragement_ fragment = new JinhuaFragement_();
            Bundle bundle = new Bundle();
            bundle.putSerializable("com", pageInfos.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Index 0 exists because onDataLoaded calls this only when pageInfos is non-empty.
        liveTitleView.setText(pageInfos.get(0).getLiveTitle());
        // The listener is attached after setCurrentItem(0), so the first page never passes through
        // onPageSelected. Its title is set directly on the line above instead.
        viewPager.setOnPageChangeListener(pageChangeListener);

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // The position indexes pageInfos and dotViews directly, since both were built from the
            // same list.
            updateDots(position);
            liveTitleView.setText(pageInfos.get(position).getLiveTitle());
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Highlights only the dot at position and greys every other one. For example, position 2 of 5
     * gives gray, gray, yellow, gray, gray.
     */
    private void updateDots(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == position) {
                dotViews.get(i).setBackgroundResource(R.drawable.speaking_yellowdot);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.graydot);
            }
        }
    }
}
