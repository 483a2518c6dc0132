package com.evdanix.cet.fragment.home_page_main.presenter;

import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendRepository;
import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendSource;
import com.evdanix.cet.fragment.home_page_main.view.MainBannerView;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * The home page's ad carousel: the banners of the home page location, cached ones first, then the
 * fetched ones. The view must be a LifecycleProvider (the request ends with its view).
 */
public class BannerPresenter {
    /** Banner location of the home page (the same code as the home page goods scene). */
    private static final int HOME_BANNER_LOCATION = 1;

    private final MainBannerView view;
    private final HomeRecommendSource source = new HomeRecommendRepository();

    public BannerPresenter(MainBannerView view) {
        this.view = view;
    }

    public void start() {
        source.loadBanners(HOME_BANNER_LOCATION, (LifecycleProvider) view, new ChildListCallback<List<CetBanner>>(view) {
            @Override
            void show(List<CetBanner> banners) {
                view.showBanners(banners);
            }
        });
    }
}
