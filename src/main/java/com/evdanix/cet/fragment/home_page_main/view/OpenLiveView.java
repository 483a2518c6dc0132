/*
 * Home child view for live classes: it receives the live list to show and toggles a loading state
 * around the load.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import com.evdanix.cet.fragment.home_page_main.base.HomeChildView;
import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

/**
 * 首页的直播View
 */
public interface OpenLiveView extends HomeChildView {
    void showOpenLives(List<OpenLive> openLives);

    void showLoading();

    void hideLoading();
}
