/*
 * Pulling down calls loadHomeData with the fragment as the lifecycle owner and with the loading
 * indicator on; the refresh stops once the banner load answers.
 */
package com.evdanix.cet6.fragment.home_page_main.view;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the old CET home page down reloads it. */
class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final MainFragment fragment;

    HomeRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.presenter.loadHomeData(fragment, true);
    }
}
