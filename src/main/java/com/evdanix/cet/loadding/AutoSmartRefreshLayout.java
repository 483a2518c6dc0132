/*
 * Ends SmartRefreshLayout's refresh and load-more animations in response to StatefulView
 * callbacks, and shows a short toast for three of them. Each finishing call uses a zero delay. The
 * success flag is true only in showContent. The third argument, read by SmartRefreshLayout as "no
 * more data", is true only in showLoading. hideLoading and onRetry do nothing.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.arch.base.StatefulView;
import com.evdanix.cet.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AutoSmartRefreshLayout extends SmartRefreshLayout implements StatefulView {

    public AutoSmartRefreshLayout(Context context) {
        super(context);
    }

    public AutoSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showLoading() {
        // Both directions are finished because either gesture may have started the request.
        finishRefresh(0, false, Boolean.TRUE);
        finishLoadMore(0, false, true);
        ToastUtils.showShort(R.string.asrl_not_more_data);
    }

    @Override
    public void showError(Exception e) {
        finishRefresh(0, false, Boolean.FALSE);
        finishLoadMore(0, false, false);
        ToastUtils.showShort(R.string.asrl_load_exception);
    }

    @Override
    public void showEmpty() {
        finishRefresh(0, false, Boolean.FALSE);
        finishLoadMore(0, false, false);
        ToastUtils.showShort(R.string.asrl_not_net);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void showContent() {
        finishRefresh(0, true, Boolean.FALSE);
        finishLoadMore(0, true, false);
    }
}
