/*
 * Adds show, hide and load-result callbacks to RefreshableView, so a home-page section can tell
 * its parent fragment whether it is visible.
 */
package com.evdanix.cet.fragment.home_page_main.base;

import com.evdanix.cet.fragment.home_page_main.view.RefreshableView;

/**
 * 处理展示的控制接口
 */

public interface HomeChildView extends RefreshableView{

    void onHidden();

    void onShown();

    void notifyParentVisible(boolean visible);

    void onLoadFailed();

    void onLoadEmpty();
}
