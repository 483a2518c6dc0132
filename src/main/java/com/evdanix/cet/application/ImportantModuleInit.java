/*
 * Decides whether to show an important-notice popup on the main screen, then shows it.
 * initImportantNotice passes three gates and asks NoticeDbManager for a notice matching the
 * current sku and VIP state. The listener may receive the notice, with either a bitmap or a GIF
 * path, off the main thread, and moves the work onto the main thread. Both cases end in
 * showImportantDialog, which hands the dialog to PopupManager at the important-notice priority
 * and, on click, routes the message and records a statistics event.
 */
package com.evdanix.cet.application;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.badoo.mobile.util.WeakHandler;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.activity.main.MainActivity;
import com.evdanix.cet.notification.JpushMessageDialogFragmentProxy;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.kt.ext.LooperUtilKt;
import com.evdanix.notice.callback.NoticeClickListener;
import com.evdanix.notice.callback.NoticeDialogListener;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeDbManager;
import com.evdanix.puwmanager.PopupManager;
import com.evdanix.puwmanager.PopupType;
import com.tencent.mars.xlog.Log;

public class ImportantModuleInit {
    /**
     * Built with no looper argument, it posts to the looper of the thread that creates this
     * object, and the listener relies on that to reach the main thread.
     */
    WeakHandler weakHandler = new WeakHandler();

    public void initImportantNotice(final MainActivity mainActivity) {
        // isFirstOpen defaults to true, so no notice is shown until the preference has been
        // written as false.
        boolean isFirstOpen = PreferenceUtils.getBoolean(Utils.getApp(), "isFirstOpen", true);
        //如果是首次使用，重要通知不显示
        if (isFirstOpen) {
            return;
        }
        // The switch defaults to on, so only an explicit false turns notices off.
        boolean importantFlag = PreferenceUtils.getBoolean(Utils.getApp(), "importantnotify", true);
        //如果重要通知开关关闭，则不再显示
        if (!importantFlag) {
            return;
        }
        //检查重要通知前先检查网络连接,如果没有网络，则不再显示重要通知
        if (!NetworkUtils2.isNetworkAvailable()) {
            return;
        }
        NoticeDialogListener listener = new NoticeDialogListener() {
            @Override
            public void showDialog(final JpushMessageEntity messageProxy, final Bitmap bitmap) {
                Log.d("ImportantNotice","showDialog current Thread ="+ Thread.currentThread().getName());
                // Both listener methods show the dialog directly on the main thread and otherwise
                // post the same call through weakHandler, because fragment transactions must run
                // on the main thread.
                if(LooperUtilKt.currentThreadIsMainThread()){
                    //在主线程中执行
                    alreadyShowImportantNotice(mainActivity.getSupportFragmentManager(), messageProxy, bitmap);
                }else{
                    //非主线程需要放置在主线程中执行
                    weakHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            alreadyShowImportantNotice(mainActivity.getSupportFragmentManager(), messageProxy, bitmap);
                        }
                    });
                }
            }

            @Override
            public void showGifDialog(final JpushMessageEntity messageProxy, final String gifPath) {
                Log.d("ImportantNotice","showGifDialog current Thread ="+ Thread.currentThread().getName());
                if(LooperUtilKt.currentThreadIsMainThread()){
                    //在主线程中执行
                    alreadyShowImportantNotice(mainActivity.getSupportFragmentManager(), messageProxy, gifPath);
                }else{
                    //非主线程需要放置在主线程中执行
                    weakHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            alreadyShowImportantNotice(mainActivity.getSupportFragmentManager(), messageProxy, gifPath);
                        }
                    });
                }

            }
        };
        /**
         *  1.注意子线程执行的问题
         */
        NoticeDbManager.getInstance().checkImportantNotice(Utils.getApp(), SkuHelper.INSTANCE.getSKU_ID_CURRENT(),UserHelper.INSTANCE.getUSER_IS_SKUVIP(), listener);
    }

    private void alreadyShowImportantNotice(FragmentManager fragmentManager, JpushMessageEntity messageProxy, String path) {
        // A notice without its GIF path, or in the overload below without its bitmap, is dropped
        // without showing anything.
        if(messageProxy==null || path ==null){
            return;
        }
        JpushMessageDialogFragmentProxy dialogProxy = new JpushMessageDialogFragmentProxy(messageProxy, path);
        showImportantDialog(fragmentManager, dialogProxy);
    }

    private void alreadyShowImportantNotice(FragmentManager fragmentManager, JpushMessageEntity messageProxy, Bitmap bitmap) {
        if(messageProxy==null || bitmap ==null){
            return;
        }
        JpushMessageDialogFragmentProxy dialogProxy = new JpushMessageDialogFragmentProxy(messageProxy, bitmap);
        showImportantDialog(fragmentManager, dialogProxy);
    }

    private void showImportantDialog(FragmentManager fragmentManager, JpushMessageDialogFragmentProxy dialogProxy) {
        // A click routes the message through AppNavigator with the application context and then
        // counts the click.
        dialogProxy.setClickListener(new NoticeClickListener() {
            @Override
            public void onClickImpl(View v, JpushMessageEntity messageEntity) {
                AppNavigator.handleJpushMessage(Utils.getApp(), messageEntity, null);
                trackClick();
            }
        });
        // The dialog's class name is passed as the popup tag, together with the important-notify
        // priority.
        PopupManager.getInstance().show(fragmentManager, dialogProxy, JpushMessageDialogFragmentProxy.class.getName(), PopupType.IMPORTANCE_NOTIFY.getPriority());
    }

    private void trackClick() {
        // The event is sent with an empty label.
        StatService.onEvent(Utils.getApp(), "important_notice_dialog_open", "");
    }
}
