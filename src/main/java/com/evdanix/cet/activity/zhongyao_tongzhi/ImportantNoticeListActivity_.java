/*
 * Fills the four view fields ImportantNoticeListActivity reads, so each one is set before
 * initWindow is called.
 */
package com.evdanix.cet.activity.zhongyao_tongzhi;

import android.os.Bundle;

import com.evdanix.cet.R;

/**
 * AndroidAnnotations-style subclass that AppNavigator.openImportantNotice starts: sets the layout,
 * binds the views and runs initWindow.
 */
public final class ImportantNoticeListActivity_ extends ImportantNoticeListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet_activity_important_notice_list);
        // The list and its empty view must both be bound, since initViews hands one to the other.
        backView = findViewById(R.id.img_action_back);
        titleView = findViewById(R.id.textview_action_title);
        listView = findViewById(R.id.lv_important_notice);
        emptyView = findViewById(R.id.tv_important_notice_empty);
        initWindow();
    }
}
