/*
 * Contract for a home-page section that a presenter drives: it shows a title and a badge count,
 * can be hidden or disabled, and reports when it has loaded and whether it is empty.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.content.Context;

/**
 * 一个分区, 有标题, badge（红点）
 */
public interface HomeSectionView extends RefreshableView {

    void setBadgeCount(int count);

    void setSectionTitle(String title);

    void setSectionVisible(boolean isVisible);

    Context getAppContext();

    /**
     * 设置是否可以点击
     */
    void setSectionEnabled(boolean enable);

    void onSectionLoaded();

    boolean isSectionEmpty();
}
