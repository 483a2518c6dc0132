/*
 * Saves a bitmap as a PNG named after the current millisecond time, in the directory from
 * CetPathUtils.getCetRootDir(). saveView first draws a view into a new ARGB_8888 bitmap of its
 * current size. With alert set, the media scanner is told about the file and a toast reports the
 * outcome.
 */
package com.evdanix.cet.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.evdanix.library.duia_utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
    public static int saveCount;

    public static boolean saveBitmap(Context context, Bitmap mBitmap, boolean alert) {
        File dir = new File(CetPathUtils.getCetRootDir());
        if (!dir.exists()) {
            dir.mkdir();
        }
        final String picName = System.currentTimeMillis() + ".png";
        File file = new File(dir, picName);
        // A name clash needs two saves in the same millisecond. With alert, the caller gets false
        // after a toast; without it, true is returned and nothing is written.
        if (file.exists()) {
            if (alert) {
                ToastUtils.showToast(context, "图片已经存在");
                Uri uri = Uri.fromFile(file);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return false;
            } else {
                return true;
            }
        }
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            boolean success;
            try {
                // PNG is lossless, so compress ignores the quality value 40.
                success = mBitmap.compress(Bitmap.CompressFormat.PNG, 40, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            if (alert) {
                Uri uri = Uri.fromFile(file);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            if (success) {
                if (alert) {
                    ToastUtils.showToast(context, "保存图片成功");
                }
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only an IOException reaches this point. The success and failed-compress paths return
        // earlier and leave the bitmap to the caller.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        return false;
    }

    public static void saveView(Context context, View v, boolean alert) {
        Bitmap image = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        v.draw(canvas);
        saveBitmap(context, image, alert);
    }
}
