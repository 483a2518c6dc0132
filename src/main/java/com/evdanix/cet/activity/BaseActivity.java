/*
 * Base activity that gives subclasses a fixed lifecycle. onCreate runs initData, and a later call
 * to initWindow sets up the status bar and then runs setupStatusBarStyle and initViews. onResume
 * and onPause report to Umeng analytics and then call the onResumed and onPaused hooks. The
 * activity registers with MyApp in onStart; onDestroy cancels the Retrofit calls collected through
 * addCall, dismisses the shared loading and progress dialogs, calls releaseResources and
 * unregisters. Dialogs are built on first use and reused for the activity's lifetime.
 */
package com.evdanix.cet.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.view.LoadingDialog;
import com.evdanix.cet.view.DownloadDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseActivity extends RxAppCompatActivity {

    protected Context appContext;

    protected boolean paused = false;

    /**
     * Filled by addCall and cancelled in onDestroy; it stays null until the first non-null call is
     * added.
     */
    protected List<Call> pendingCalls;

    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.e(getClass().getSimpleName(), "Create");
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // No layout is set in this class before initData runs, so views are not available to it;
        // InvitationActivity_ sets its layout only after this method returns.
        initData(savedInstanceState);
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract void setupStatusBarStyle();

    public abstract void initViews();

    public abstract void onResumed();

    public abstract void onPaused();

    public abstract void releaseResources();

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so MyApp is told again after each return from the background;
        // onDestroy makes the matching removeActivity call.
        MyApp.addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The hook runs before paused is cleared, so inside onResumed a subclass reading paused
        // sees true only when returning from a pause.
        onResumed();
        if (paused) {
            paused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Set before onPaused, so the hook already sees paused as true.
        paused = true;
        onPaused();
    }

    @Override
    protected void onDestroy() {
        cancelCalls();
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar = null;
        }
        // The dialogs were built with this activity, so they are dismissed and the references are
        // dropped here.
        dismissLoadingDialog();
        dismissProgressDialog();
        userProgressDialog = null;
        progressDialog = null;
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

    /**
     * Not called from onCreate here; a subclass must call it once its views exist, because
     * initViews runs at the end (InvitationActivity_ calls it after binding its views). The
     * immersion bar is only built on API 21 and up, so setupStatusBarStyle must cope with
     * immersionBar being null below that.
     */
    public void initWindow() {
        //设置沉浸式状态栏
        if (isAboveLollipop()) {
            setStatusBarImmersion();
        }

        setupStatusBarStyle();

        initViews();
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setStatusBarImmersion() {
        // Kept in immersionBar so that setupStatusBarStyle can adjust it further; onDestroy drops
        // the reference.
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)
                    .keyboardMode(0)
                    .statusBarDarkFont(true, 0.2f)
                    .statusBarColor(R.color.bang_color4)
                    .keyboardEnable(false)
                    .statusBarDarkFont(false)
                    .init();
    }

    /** The content draws under the status bar (the status bar does not push it down). */
    public boolean isImmersiveStatusBar() {
        return false;
    }

    public boolean isAboveLollipop() {
        // KITKAT_WATCH is API 20, so this is true from API 21 upward; for example, API 20 gives
        // false and no immersion bar is built.
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH;
    }

    public LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        // Built once with the progressDialogCircle style and then reused; touches outside the
        // dialog do not cancel it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(BaseActivity.this, R.style.progressDialogCircle);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        try {
            // The isShowing check keeps repeated calls from showing it twice; show on an activity
            // whose window is gone throws, and that exception is caught and printed.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        // A null or hidden dialog means nothing to do, so this can be called from onDestroy
        // whether or not the dialog was ever shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    DownloadDialog userProgressDialog;

    public void showProgressDialog() {
        // getProgressDialog builds the same DownloadDialog, so both methods work on one shared
        // instance; here show is called without an isShowing check.
        if (userProgressDialog == null) {
            userProgressDialog = new DownloadDialog(BaseActivity.this,
                                                    R.style.progressDialogCircle,
                                                    R.layout.progress_user);
            userProgressDialog.setCanceledOnTouchOutside(false);
        }
        try {
            userProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DownloadDialog progressDialog;

    /**
     * Builds on demand the same userProgressDialog that showProgressDialog shows, so a caller can
     * get the instance before or after showing it; the progressDialog field is not touched.
     */
    public DownloadDialog getProgressDialog() {
        if (userProgressDialog == null) {
            userProgressDialog = new DownloadDialog(BaseActivity.this,
                                                    R.style.progressDialogCircle,
                                                    R.layout.progress_user);
            userProgressDialog.setCanceledOnTouchOutside(false);
        }
        return userProgressDialog;
    }

    public void dismissProgressDialog() {
        if (userProgressDialog != null && userProgressDialog.isShowing()) {
            try {
                userProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showToast(int id) {
        try {
            // Uses the application context so the toast does not hold on to this activity; a
            // failure is printed and also written to xlog under the tag toastException.
            Toast.makeText(appContext, id, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("toastException", android.util.Log.getStackTraceString(e));
        }
    }

    public void showToast(String msg) {
        try {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("toastException", android.util.Log.getStackTraceString(e));
        }
    }

    public void addCall(Call call) {
        // Null calls are ignored, and the list is created on first use.
        if (call == null) {
            return;
        }
        if (pendingCalls == null) {
            pendingCalls = new ArrayList<>();
        }
        pendingCalls.add(call);
    }

    protected void cancelCalls() {
        // Returns at once when nothing was ever added; otherwise each non-null call that is not
        // yet cancelled gets cancel(), and the entries remain in the list.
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
