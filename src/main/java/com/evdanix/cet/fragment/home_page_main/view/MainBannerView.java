/*
 * Home child view that receives the list of banners to show.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.fragment.home_page_main.base.HomeChildView;

import java.util.List;

public interface MainBannerView extends HomeChildView {
    void showBanners(List<CetBanner> cetBanners);
}
