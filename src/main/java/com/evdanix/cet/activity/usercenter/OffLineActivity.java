/*
 * Offline-download menu screen with two options. The class option starts OfflineFrameHelper's
 * offline cache for logged-in users and sends everyone else to login. The video option opens the
 * offline download page with the user id, or 0 when logged out. Click handling is bound with
 * RxView in bindClicks, which setupStatusBarStyle calls after setting the title. The four view
 * fields are assigned by the subclass OffLineActivity_ once its layout is set, so they are null
 * before then.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.evdanix.offline.frame.OfflineFrameHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OffLineActivity extends BaseActivity {

    /**
     * Package-visible so OffLineActivity_ can assign them in onViewChanged.
     */
    TextView banjiText;
    TextView videoText;
    TextView titleText;
    RelativeLayout backLayout;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

    }

    /**
     * Acts as the hook that sets the title and binds clicks, so the view fields must already be
     * assigned when it runs; each call subscribes the click streams again.
     */
    @Override
    public void setupStatusBarStyle() {
        titleText.setText("离线下载");
        bindClicks();
    }

    private void bindClicks() {
        RxView.clicks(banjiText).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // Logged-in users get any playing VoicePlayer audio paused before the cache
                // starts; logged-out users go to login and the audio is left alone.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer()!=null&& VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()){
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                    OfflineFrameHelper.getInstance().startOfflineCache();
                } else {
                    AppNavigator.startOtherLogin(OffLineActivity.this);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
        RxView.clicks(backLayout).subscribe(new ClickObserver() {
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
        // throttleFirst passes the first click and drops further clicks for 1500 ms. Example:
        // clicks at 0, 800 and 1600 ms act at 0 and 1600 only.
        RxView.clicks(videoText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                MobclickAgent.onEvent(OffLineActivity.this,"wdlixian_"+ SkuManager.getInstance().getSkuId(true));
                // Unlike the class option, playing audio is paused here whether or not the user is
                // logged in.
                if (VoicePlayer.Companion.getInstance().getMediaPlayer()!=null&& VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()){
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    AppNavigator.openOfflineDownload(OffLineActivity.this,LoginUserInfoHelper.getInstance().getUserInfo().getId(), SkuManager.getInstance().getSkuId(true));
                } else {
                    // Logged-out users still reach the download page, with 0 in place of a user
                    // id.
                    AppNavigator.openOfflineDownload(OffLineActivity.this,0, SkuManager.getInstance().getSkuId(true));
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

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void releaseResources() {

    }
}
