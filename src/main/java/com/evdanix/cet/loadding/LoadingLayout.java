/*
 * Deprecated frame layout that shows one inflated status view at a time on top of its children:
 * either a loading view with a message or an exception view from a given or default layout.
 * currentView tracks the status view added last, and each adding method removes it before adding
 * another, so these methods keep at most one status view attached. The StatefulView callbacks map
 * onto these helpers. A tap on a status view calls the retry listener, or falls back to
 * performClick on this layout.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.arch.base.StatefulView;
import com.evdanix.cet.library.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Deprecated
public class LoadingLayout extends FrameLayout implements StatefulView {

    View currentView = null;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoadingIndicator() {
        showLoadingMessage("加载中...");
    }

    public void showLoadingMessage(String message) {
        // Removing the previous status view first keeps only one attached; removeView with null or
        // a detached view changes nothing.
        removeView(currentView);
        // Inflated with this as parent but attachToRoot false, so FrameLayout layout params are
        // generated; the view is then added explicitly.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.cet_loading_layout, this, false);
        TextView textView = view.findViewById(R.id.cet_loadding_text_tv);
        textView.setText(message);
        addView(view);
        currentView = view;
        // Taps are forwarded to performClick only when no retry listener is set; with one set,
        // taps on the loading view do nothing.
        currentView.setOnClickListener(v -> onLoadingClick(v));
    }

    private void onLoadingClick(View v) {
        if (retryListener == null) {
            performClick();
        }
    }

    /**
     * currentView is not cleared, so it still refers to the detached view; removing it again later
     * is harmless.
     */
    public void removeLoadingView() {
        if (currentView != null) {
            removeView(currentView);
        }
    }

    public void showLoadFailed() {
        showErrorMessage("加载失败");
    }

    public void showErrorMessage(String message) {
        showExceptionView(message, -1);
    }

    public void showExceptionView(String message, int resId) {
        showExceptionView4(message, resId);
    }

    public void showExceptionView2(String message, int resId) {
        showExceptionView4(message, resId);
    }

    public void showNoData() {
        showNoDataMessage("无数据");
    }

    public void showNoDataMessage(String message) {
        showExceptionView2(message, -1);
    }

    public void showNoNetwork() {
        showExceptionMessage("无网络");
    }

    public void showExceptionMessage(String message) {
        showExceptionDefault(message);
    }

    public void showExceptionView3(String message, int resId) {
        showExceptionView4(message, resId);
    }

    public void removeExceptionView() {
        removeView(currentView);
    }

    private void showExceptionDefault(String message) {
        showExceptionView4(message, -1);
    }

    /**
     * A resId above zero selects the caller's layout, which must contain a TextView with id
     * cet_loadding_exception_text_tv, or setText fails on null. With -1 or 0 the default exception
     * layout is used.
     */
    private void showExceptionView4(String message, int resId) {
        removeView(currentView);
        final View exceptionView;
        if (resId > 0) {
            exceptionView = LayoutInflater.from(getContext()).inflate(resId, this, false);
        } else {
            exceptionView = LayoutInflater.from(getContext()).inflate(R.layout.cet_loadding_exception_layout2, this, false);
        }
        TextView textView = exceptionView.findViewById(R.id.cet_loadding_exception_text_tv);
        textView.setText(message);
        addView(exceptionView);
        currentView = exceptionView;
        currentView.setOnClickListener(v -> onRetryClick(v));
    }

    /**
     * With no retry listener, the tap is passed to this layout's own click handling.
     */
    private void onRetryClick(View v) {
        if (retryListener != null) {
            retryListener.invoke();
        } else {
            performClick();
        }
    }

    @Override
    public void showLoading() {
        // The loading callback shows the "no data" exception view rather than the loading
        // indicator.
        showNoData();
    }

    @Override
    public void showError(Exception e) {
        removeLoadingView();
        showLoadFailed();
    }

    @Override
    public void showEmpty() {
        // The loading view is removed first, although showExceptionView4 would also remove it,
        // because both act on currentView.
        removeLoadingView();
        showNoNetwork();
    }

    @Override
    public void hideLoading() {
        // hideLoading shows the loading indicator view.
        showLoadingIndicator();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void showContent() {
        // Both calls remove the same currentView, so the second one changes nothing.
        removeLoadingView();
        removeExceptionView();
    }

    private Function0<Unit> retryListener;
}
