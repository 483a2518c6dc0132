package com.evdanix.duiba.base_core.click;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Item click listener that drops a second click within 1 s of the last one it passed on.
 * (Java, with the adapter's raw type, so that Java subclasses override onItemClick too.)
 */
public abstract class OnItemClickListenerNoDouble implements BaseQuickAdapter.OnItemClickListener {
    public static final long MIN_CLICK_DELAY_TIME = 1000L;

    private long lastClickTime = 0L;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_DELAY_TIME) return;
        lastClickTime = now;
        itemClickListenerNoDoubleClick(adapter, view, position);
    }

    public abstract void itemClickListenerNoDoubleClick(BaseQuickAdapter adapter, View view, int position);
}
