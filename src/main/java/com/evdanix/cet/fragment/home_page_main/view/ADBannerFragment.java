/*
 * Hosts a rotating ad banner. After the activity is created it builds the presenter, sets up the
 * Banner widget and starts loading. The presenter answers through showBanners, which reveals the
 * root view, keeps the list and starts autoplay. A click looks up the kept list by position and
 * dispatches an ad action for it.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment;
import com.evdanix.cet.fragment.home_page_main.loader.BannerImageLoader;
import com.evdanix.cet.fragment.home_page_main.presenter.BannerPresenter;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.ad.click.CetBannerAdBean;
import com.youth.banner.Banner;

import java.util.List;

import pay.clientZfb.PayClient.GoodsType;

/**
 * 广告轮播
 */

public class ADBannerFragment extends BaseMainChildFragment implements MainBannerView {

    BannerPresenter presenter;
    Banner banner;
    /**
     * Null until the first showBanners call. Clicks index into this list.
     */
    List<CetBanner> banners;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before showLoading, because showLoading ends by calling
        // presenter.start().
        presenter = new BannerPresenter(this);
        showLoading();
    }

    @Override
    public void initData() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cet_fragment_ad_banner, container, false);
    }

    private void showLoading() {
        // rootView is already set here, because onCreateView runs before onActivityCreated.
        banner = rootView.findViewById(R.id.cet_ad_banner);
        banner.setImageLoader(new BannerImageLoader())
                .setBannerStyle(1)
                .setIndicatorGravity(6);
        banner.setOnBannerListener(this::onBannerClick);
        presenter.start();
    }

    private void onBannerClick(int position) {
        // The position matches this list because the same list was passed to setImages.
        CetBanner banner = banners.get(position);
        AppNavigator.dispatchAction(context, new CetBannerAdBean(banner, GoodsType.homePage.getValue(), "r_syggzc_goodsregister"));
    }

    @Override
    public void showBanners(List<CetBanner> banners) {
        rootView.setVisibility(View.VISIBLE);
        this.banners = banners;
        banner.setImages(banners);
        banner.start();
        banner.startAutoPlay();
    }

    @Override
    public void refreshContent() {
        // A refresh only reloads the data; the banner configuration from showLoading is kept.
        presenter.start();
    }
}
