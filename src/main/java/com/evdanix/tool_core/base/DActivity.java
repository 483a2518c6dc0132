/*
 * Gives each screen a fixed setup order in onCreate, registers it with EventBus once its listeners
 * are set and unregisters it in onDestroy, and drives an optional loading layout.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base activity of the tool_core screens: inflates getCreateViewLayoutId(), then runs
 * initDataBeforeView, findView, initView, initDataAfterView and initListener in that order.
 */
public abstract class DActivity extends RxAppCompatActivity implements DialogBase.DialogClickListener {
    protected View rootView;
    private com.evdanix.tool_core.view.ProgressFrameLayout loadingLayout;

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public void findView(View view, Bundle savedInstanceState) {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    public abstract void initDataAfterView();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        // Inflated with no parent and then set as the content view, so findView and the later
        // steps can use rootView right away.
        rootView = LayoutInflater.from(this).inflate(getCreateViewLayoutId(), null);
        setContentView(rootView);
        findView(rootView, savedInstanceState);
        initView(rootView, savedInstanceState);
        initDataAfterView();
        initListener();
        // Registered last, so no event reaches the screen before its views and listeners are
        // ready.
        com.evdanix.tool_core.helper.EventBusUtils.registerIfSubscriber(this);
    }

    @Override
    protected void onDestroy() {
        com.evdanix.tool_core.helper.EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    /** The screen's loading layout, which setLoadingLayoutState drives. */
    public void initLoadingView(int id) {
        loadingLayout = findViewById(id);
    }

    /** 0 loading, 1 content, 2 empty, 3 error (a tap on it calls RequestInterfaceAgain). */
    public void setLoadingLayoutState(int state) {
        // Does nothing until initLoadingView has found the layout.
        if (loadingLayout == null) {
            return;
        }
        // Any value other than 0, 2 or 3, such as 1 or 5, shows the content.
        if (state == 0) {
            loadingLayout.showLoading();
        } else if (state == 2) {
            loadingLayout.showEmpty();
        } else if (state == 3) {
            loadingLayout.showError(v -> RequestInterfaceAgain());
        } else {
            loadingLayout.showContent();
        }
    }

    /**
     * Empty by default; a screen overrides it to reload after a tap on the error view.
     */
    public void RequestInterfaceAgain() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
