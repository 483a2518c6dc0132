/*
 * Base activity that builds the immersion status bar on API 21 and up from overridable hooks, can
 * convert screen density through AutoSize, and reports resume and pause to Umeng. AutoSize is
 * applied in onCreate, cancelled in onPause and applied again in onStart after a pause. RxJava
 * subscriptions added through addDisposable2 are cleared when the activity stops while finishing,
 * and again on destroy.
 */
package com.evdanix.cet.activity;

import android.os.Build;
import android.os.Bundle;

import com.evdanix.cet.R;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

public class LchiBaseActivity extends RxAppCompatActivity {

    protected ImmersionBar immersionBar;

    protected boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("autosize","onCreate " + getLocalClassName());
        applyAutoSize();

        //设置沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            setStatusBarImmersion();
        }
    }

    /**
     * While isAutoSizeEnabled returns false nothing happens. An activity that implements
     * CustomAdapt gets its own density rules and any other gets the global ones; a failure is
     * logged rather than thrown.
     */
    private void applyAutoSize() {
        if (isAutoSizeEnabled())
        {
            Log.d("autosize","onCreate enableAutoAdapterScreenSize " + getLocalClassName());
            try
            {
                if (this instanceof CustomAdapt)
                    AutoSize.autoConvertDensityOfCustomAdapt(this, (CustomAdapt) this);
                else
                    AutoSize.autoConvertDensityOfGlobal(this);
            } catch (Exception e)
            {
                Log.d("autosize","onActivityCreated stop failure " + getLocalClassName());
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // paused is true only after an onPause, so a first start skips this, while a return from
        // the background re-applies the density that onPause cancelled.
        if (paused){
            applyAutoSize();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (paused){
            paused = false;
        }
    }

    @Override
    protected void onPause() {
        if (isAutoSizeEnabled())
        {
            Log.d("autosize","onPause cancelAdapt " + getLocalClassName());
            // Cancelled before super.onPause, which undoes the conversion as the activity leaves
            // the foreground.
            AutoSize.cancelAdapt(this);
        }
        super.onPause();
        MobclickAgent.onPause(this);
        paused = true;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        if (immersionBar != null) {
            immersionBar = null;
        }
        super.onDestroy();
    }

    CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected void onStop() {
        super.onStop();
        // Clearing only when finishing keeps subscriptions alive for an activity that is merely in
        // the background; onDestroy clears again, and a cleared CompositeDisposable still accepts
        // new subscriptions.
        if (isFinishing()) {
            disposables.clear();
        }
    }

    public boolean isAutoSizeEnabled()
    {
        return false;
    }

    /**
     * synchronized so that adds coming from several threads do not race on disposables.
     */
    public synchronized void addDisposable2(Disposable subscription) {
        disposables.add(subscription);
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setStatusBarImmersion() {
        immersionBar = ImmersionBar.with(this);
        // Each styling choice comes from a hook that subclasses may override; by default the
        // content fits system windows, the colour is bang_color4, and the final statusBarDarkFont
        // call passes false.
        immersionBar.fitsSystemWindows(isImmersionEnabled())
                    .keyboardMode(0)
                    .statusBarDarkFont(true, 0.2f)
                    .statusBarColor(getStatusBarColor())
                    .keyboardEnable(false)
                    .statusBarDarkFont(isStatusBarDark())
                    .init();
    }

    protected boolean isImmersionEnabled(){
        return true;
    }

    protected int getStatusBarColor() {
        return R.color.bang_color4;
    }

    protected boolean isStatusBarDark(){
        return false;
    }

}
