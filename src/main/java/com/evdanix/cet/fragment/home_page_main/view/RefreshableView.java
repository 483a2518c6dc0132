/*
 * Anything the home page can ask to reload its data.
 */
package com.evdanix.cet.fragment.home_page_main.view;

/**
 * 可刷新的页面
 *
 */
public interface RefreshableView {

    void refreshContent();
}
