/*
 * Abstract activity on top of LchiBaseActivity that inflates the layout from getLayoutId inside
 * onCreate, then runs initData, initViews, loadData and bindListeners in that order. It registers
 * with MyApp in onStart and tracks pauses in paused2 around the onResumed and onPaused hooks.
 * onDestroy cancels pending Retrofit calls, drops the dialog references, runs releaseResources and
 * unregisters from MyApp.
 */
package com.evdanix.cet.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.view.LoadingDialog;
import com.evdanix.cet.view.DownloadDialog;

import java.util.List;

import retrofit2.Call;

/**
 *
 * 继承NBaseActivity背后实现autosize
 */

public abstract class NBaseActivity extends LchiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.e(getClass().getSimpleName(), "Create");
        // super.onCreate applies AutoSize and the status bar before the layout is inflated.
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        layoutInflater = this.getLayoutInflater();
        // Inflated without a parent, so the root's own layout_ attributes get no layout params
        // from the XML; setContentView(View) then gives it full-size params.
        contentView = layoutInflater.inflate(getLayoutId(), null);
        setContentView(contentView);
        // Unlike in BaseActivity, initData runs after the content view is set, so it can already
        // look up views.
        initData(savedInstanceState);
        initViews();
        loadDataAndBindListeners();
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void loadData();

    public abstract void bindListeners();

    public abstract void onResumed();

    public abstract void onPaused();

    public abstract void releaseResources();

    @Override
    protected void onStart() {
        super.onStart();
        MyApp.addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed();
        // paused2 is separate from LchiBaseActivity's paused, which super.onResume has already
        // cleared, so only paused2 still shows a return from pause during onResumed.
        if (paused2) {
            paused2 = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused2 = true;
        onPaused();
    }

    @Override
    protected void onDestroy() {
        // Calls are cancelled before super.onDestroy, which in LchiBaseActivity clears its
        // disposables.
        cancelCalls();
        super.onDestroy();
        progressDialog = null;
        userProgressDialog = null;
        loadingDialog = null;
        releaseResources();
        MyApp.removeActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected Context appContext;

    protected boolean paused2 = false;

    protected List<Call> pendingCalls;

    public LoadingDialog loadingDialog;

    DownloadDialog progressDialog;

    DownloadDialog userProgressDialog;

    LayoutInflater layoutInflater;

    private View contentView;

    public void loadDataAndBindListeners() {
        loadData();
        bindListeners();
    }

    public void showToast(int id) {
        try {
            Toast.makeText(appContext, id, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("toastException", android.util.Log.getStackTraceString(e));
        }
    }

    protected void cancelCalls() {
        // Returns early for a null or empty list; otherwise it cancels each non-null call that is
        // not yet cancelled.
        if (pendingCalls == null || pendingCalls.size() <= 0) {
            return;
        }
        for (Call call : pendingCalls) {
            if (call == null) {
                continue;
            }
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
    }
}
