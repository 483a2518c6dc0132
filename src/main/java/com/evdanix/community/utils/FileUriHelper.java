package com.evdanix.community.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The content Uri the camera writes a new photo to: the writing screens' photos under the external
 * storage are shared through the app's FileProvider.
 */
public class FileUriHelper {

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".base.fileprovider", file);
    }

    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, file);
    }
}
