package com.evdanix.library.share.selfshare;

import android.content.Context;

import java.io.File;

/** Shares a picture file or prepared content through the share panel. */
public class ShareHelper {

    /** Content with this picture file. */
    public ShareContent setImage(File file) {
        return new ShareContent().setImagePath(file == null ? null : file.getAbsolutePath());
    }

    public static void share(Context context, ShareContent content) {
        SelfShare.share(context, content);
    }
}
