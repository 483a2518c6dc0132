/*
 * Shows a class entry, an order entry and a back button, and handles taps through RxView click
 * streams bound in setupStatusBarStyle. The class entry logs an analytics event tagged with the
 * current SKU id. It then posts FlagHolder(true) on EventBus and closes, or opens the login screen
 * when nobody is logged in. The order entry needs a connection and a login before it opens the
 * book order list. The activity stays on the default EventBus from initData until
 * releaseResources, so a CommandShareTolist event closes it.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.event.FlagHolder;
import com.evdanix.cet.entity.CommandShareTolist;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.video.utils.NetworkUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassActivity extends BaseActivity {
    /**
     * Bound by ClassActivity_.onViewChanged from the activity_class layout; null until that runs,
     * so setupStatusBarStyle must not run earlier.
     */
    TextView myClassView;

    TextView myOrderView;

    TextView titleView;

    RelativeLayout backView;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in releaseResources; without it onEvent never receives
        // CommandShareTolist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    /**
     * Uses titleView and the clickable views, so it depends on the view fields already being
     * bound.
     */
    @Override
    public void setupStatusBarStyle() {
        titleView.setText("");

        bindClickEvents();
    }

    private void bindClickEvents() {
        RxView.clicks(myClassView).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // The event id is the prefix plus the SKU id, e.g. SKU 3 gives "wodebanjizx_3".
                MobclickAgent.onEvent(appContext, CommonUtils2.concat("wodebanjizx_", String.valueOf(SkuManager.getInstance().getSkuId(true))));

                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    // The event is posted before finish(), so subscribers registered elsewhere get
                    // the flag while this screen closes.
                    FlagHolder flagHolder = new FlagHolder(true);
                    EventBus.getDefault().post(flagHolder);
                    finish();
                } else {
                    AppNavigator.startOtherLogin(ClassActivity.this);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
        RxView.clicks(backView).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                finish();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });

        RxView.clicks(myOrderView).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // Connectivity is checked before login state, so offline taps only show the toast.
                if (NetworkUtils.isConnected(ClassActivity.this)){
                    if (LoginUserInfoHelper.getInstance().isLogin()) {
                        AppNavigator.openBookOrderList(ClassActivity.this);
                    } else {
                        AppNavigator.startOtherLogin(ClassActivity.this);
                    }
                }else {
                    showToast("");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * MAIN delivery calls finish() on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist commandShareTolist) {
        finish();
    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
    }

}
