/*
 * Share screen that shows an invitation image and sends it to WeChat, WeChat Moments, QQ or Qzone.
 * initData writes the invitation_sdv drawable to a PNG in the formats directory and records its
 * path. After InvitationActivity_ binds the views, initWindow styles the status bar, and initViews
 * hides the QQ options for 1.0.0 versions and wires throttled click handlers. Each handler passes
 * imagePath to ShareHelper2, or shows a failure toast when the path is empty.
 */
package com.evdanix.cet.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.util.ShareHelper2;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CetPathUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class InvitationActivity extends BaseActivity {
    SimpleDraweeView invitationImage;
    RelativeLayout wechatLayout;
    RelativeLayout wechatFriendLayout;
    RelativeLayout qqLayout;
    RelativeLayout qzoneLayout;
    TextView cancelText;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Both branches end with a PNG freshly written from the drawable; an existing copy is
        // deleted first, so the file is rewritten on every create.
        if (!CetPathUtils.isFileExists(InvitationActivity.this, "invitation_sdv.png")) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.invitation_sdv);
            CetPathUtils.saveBitmapPng(InvitationActivity.this, bitmap, "invitation_sdv");
            // The decoded bitmap is only needed for saving, so it is recycled right away to free
            // its pixel memory.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }else{
            CetPathUtils.deleteDirectoryQuietly(CetPathUtils.getFormatsDir(InvitationActivity.this)+"invitation_sdv.png");
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.invitation_sdv);
            CetPathUtils.saveBitmapPng(InvitationActivity.this, bitmap, "invitation_sdv");
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        // Set whether or not the save succeeded; this runs from BaseActivity.onCreate before any
        // click listener exists, so clicks arrive only after the path is assigned.
        imagePath = CetPathUtils.getFormatsDir(InvitationActivity.this) + "invitation_sdv.png";
    }

    @Override
    public void setupStatusBarStyle() {
        // immersionBar stays null below API 21, because BaseActivity.initWindow only builds it on
        // newer versions; on those older versions the default status bar is left as it is.
        if (immersionBar == null) {
            return;
        }
        //设置沉浸式状态栏
        immersionBar.fullScreen(false)
                    .statusBarColor(R.color.cet_color25)
                    .fitsSystemWindows(true)
                    .init();
    }

    @Override
    public void initViews() {
        // This is a prefix match: version names such as 1.0.0 or 1.0.05 hide QQ and Qzone, while
        // 1.0.1 or 1.1.0 keep them. The views are non-null here because initViews runs from
        // initWindow after InvitationActivity_ has bound them.
        if (AppUtils.getVersionName(getApplicationContext()).startsWith("1.0.0")) {
            qqLayout.setVisibility(View.GONE);
            qzoneLayout.setVisibility(View.GONE);
        }
        initClickListeners();
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    private void initClickListeners() {
        // throttleFirst passes the first click and drops any others for 2000 ms: taps at 0 ms and
        // 1500 ms finish once, and a tap at 2100 ms passes again. Each button below gets its own
        // window of the same length.
        RxView.clicks(cancelText)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        //分享到微信
        RxView.clicks(wechatLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        shareToWechat();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        //分享到朋友圈
        RxView.clicks(wechatFriendLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        shareToWechatFriend();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        //分享给qq好友
        RxView.clicks(qqLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        shareToQq();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        //分享到qq空间
        RxView.clicks(qzoneLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        shareToQzone();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private String imagePath;

    private void shareToWechat() {
        // An empty or null path shows the failure toast instead of sharing; the other three share
        // methods use the same check.
        if (!CommonUtils2.isNullOrEmpty(imagePath)) {
            ShareHelper2.shareImageToWechat(InvitationActivity.this, imagePath);
        } else {
            showToast("图片获取失败");
        }
    }

    private void shareToWechatFriend() {
        if (!CommonUtils2.isNullOrEmpty(imagePath)) {
            ShareHelper2.shareImageToWechatMoments(InvitationActivity.this, imagePath);
        } else {
            showToast("图片获取失败");
        }
    }

    private void shareToQq() {
        if (!CommonUtils2.isNullOrEmpty(imagePath)) {
            ShareHelper2.shareImageToQQ(InvitationActivity.this, imagePath);
        } else {
            showToast("图片获取失败");
        }
    }

    private void shareToQzone() {
        if (!CommonUtils2.isNullOrEmpty(imagePath)) {
            ShareHelper2.shareImageToQzone(InvitationActivity.this, imagePath);
        } else {
            showToast("图片获取失败");
        }
    }

    @Override
    public void releaseResources() {

    }
}
