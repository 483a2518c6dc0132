package com.evdanix.notice.callback;

import android.view.View;

import com.evdanix.notice.model.JpushMessageEntity;

/** A click on the notice dialog's picture. */
public interface NoticeClickListener {
    void onClickImpl(View v, JpushMessageEntity messageEntity);
}
