/*
 * Shows a dialog that promotes a WeChat official account: one view closes it, and tapping the
 * detail area tries to open WeChat. show creates a new DownloadDialog on each call and keeps it in
 * the field, which openWechat later dismisses. When WeChat is installed, openWechat launches it as
 * a new task, copies the account mark string to the clipboard and shows a long toast telling the
 * user to paste it into search. Otherwise it shows a not-installed toast.
 */
package com.evdanix.cet.view.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.view.DownloadDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 微信公众号弹窗
 */

public class WxSubscribeDialog {

    DownloadDialog dialog;

    public void show(final Activity activity){
        dialog = new DownloadDialog(activity, R.style.DuiaAlertDialogBackground, R.layout.subscribewxdialog2);
        dialog.show();
        SimpleDraweeView cancel = (SimpleDraweeView) dialog.findViewById(R.id.sdv_close);
        ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.rl_wx_detail);
        RxView.clicks(cancel).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                dialog.dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable value) {

            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(layout).subscribe(new ClickObserver() {
            @Override
            public void onComplete() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onClicked() {
                // The application context is used. The launch intent carries
                // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs in order to start an
                // activity.
                openWechat(activity.getApplicationContext());
            }
        });
    }

    private void openWechat(Context context) {
        // The app id comes from a string resource. Here the API object is used only to check
        // whether WeChat is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getString(R.string.cet_wx_open_id), false);

        if (api.isWXAppInstalled()) {
            Intent intent = new Intent();
            // The explicit component targets WeChat's launcher activity directly, instead of
            // resolving the intent by action and category alone.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            ClipboardManager manager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("Label", context.getString(R.string.cet_wechat_public_mark)));
            ToastUtil.showToast(context, "微信公众号已在您的剪贴板中,请在微信搜索公众号处将剪贴板中的内容粘贴过去", Toast.LENGTH_LONG);
        } else {
            ToastUtil.showToast(context, "微信未安装");
        }
        // Runs in both branches, so the dialog closes whether or not WeChat opened.
        dialog.dismiss();
    }
}
