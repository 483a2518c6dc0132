/*
 * Reports whether any stored push message has not yet been shown. It loads every row from the
 * notice database and returns true at the first whose show flag is false. An empty table gives
 * false.
 */
package com.evdanix.cet.notification;

import android.content.Context;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeDbManager;

public class UnreadMessageChecker {

    public boolean hasUnshownMessages(Context context) {
        for (JpushMessageEntity entity : NoticeDbManager.getInstance().getMessageDao(context).loadAll()) {
            if (!entity.getIsShow()) {
                return true;
            }
        }
        return false;
    }
}
