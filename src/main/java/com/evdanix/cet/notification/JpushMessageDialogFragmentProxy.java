/*
 * Wraps the notice dialog so that showing it through either show overload first clears the related
 * system notification and counts a show event with the statistics service. The two data
 * constructors make it centered and dismissable by back key or outside touch, and load the message
 * with either a ready bitmap or an image URL. The no-argument constructor leaves the message
 * unset, and then showing does no clearing or counting.
 */
package com.evdanix.cet.notification;

import android.graphics.Bitmap;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.JpushMessageDialog;

public class JpushMessageDialogFragmentProxy extends JpushMessageDialog {

    /**
     * Kept for its notification id. It stays null after the no-argument constructor.
     */
    private JpushMessageEntity messageEntity;

    public JpushMessageDialogFragmentProxy(JpushMessageEntity jpushMessageEntity, Bitmap shareBitmap) {
        messageEntity = jpushMessageEntity;
        setCanceledBack(true);
        setCanceledOnTouchOutside(true);
        setGravity(Gravity.CENTER);
        setMessageEntity(jpushMessageEntity);
        setImageBitmap(shareBitmap);
    }

    public JpushMessageDialogFragmentProxy(JpushMessageEntity jpushMessageEntity, String url) {
        messageEntity = jpushMessageEntity;
        setCanceledBack(true);
        setCanceledOnTouchOutside(true);
        setGravity(Gravity.CENTER);
        setMessageEntity(jpushMessageEntity);
        setImageUrl(url);
    }

    public JpushMessageDialogFragmentProxy() {
        super();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Both overloads run the same step before super.show, so behaviour does not depend on
        // which one a caller uses.
        clearNoticeAndLogShow();
        super.show(manager, tag);
    }
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        clearNoticeAndLogShow();
        return super.show(transaction, tag);
    }

    private void clearNoticeAndLogShow() {
        // Without a message there is no notification id to clear, so the statistics event is
        // skipped as well.
        if (messageEntity == null) {
            return;
        }
        // The application context is used rather than the dialog's, so the call does not depend on
        // the dialog being attached.
        JPushInterface.clearNotificationById(ApplicationHelper.Companion.getMAppContext(), messageEntity.getNotificationId());

        StatService.onEvent(ApplicationHelper.Companion.getMAppContext(), "important_notice_dialog_show", "");
    }
}
