package com.evdanix.notice.callback;

import android.graphics.Bitmap;

import com.evdanix.notice.model.JpushMessageEntity;

/** Receives an important notice to show, with its picture (or the file of its GIF). May run off the main thread. */
public interface NoticeDialogListener {
    void showDialog(JpushMessageEntity message, Bitmap bitmap);

    void showGifDialog(JpushMessageEntity message, String gifPath);
}
