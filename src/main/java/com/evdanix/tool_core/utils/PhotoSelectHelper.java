/*
 * Starts the camera or the album picker for a result and turns the returned image into a file in
 * the activity's cache "photo" folder. takePhoto must run before a REQUEST_CAMERA result arrives,
 * because it creates the file the camera writes to and keeps it in cameraFile. Album picks are
 * instead copied through the content resolver into a new file. The host forwards its activity
 * results to onActivityResult, and only RESULT_OK results reach the listener.
 */
package com.evdanix.tool_core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.evdanix.tool_core.helper.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo from the camera or the album into a file of the app's cache; the host passes its
 * activity results to onActivityResult, and the listener receives the file.
 */
public class PhotoSelectHelper {
    /**
     * The host must route results with these request codes to onActivityResult.
     */
    public static final int REQUEST_CAMERA = 0x6f1;
    public static final int REQUEST_ALBUM = 0x6f2;

    public interface OnPhotoSelectListener {
        void onPhotoSelected(File destFile, Uri uri);
    }

    private final Activity activity;
    private final OnPhotoSelectListener listener;
    /**
     * Target of the last takePhoto call, held across the round trip to the camera app.
     */
    private File cameraFile;

    public PhotoSelectHelper(Activity activity, OnPhotoSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private File newFile() {
        File dir = new File(activity.getCacheDir(), "photo");
        dir.mkdirs();
        // The millisecond timestamp in the name, as in photo_<millis>.jpg, keeps files from one
        // call apart from the next.
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    public void takePhoto() {
        cameraFile = newFile();
        // The camera app writes through a FileProvider content URI, so the authority, package name
        // plus ".base.fileprovider", has to match a provider the app declares, or getUriForFile
        // throws.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".base.fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        // A zero-length camera file means nothing was written, so no callback is made.
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            listener.onPhotoSelected(cameraFile, Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            File file = newFile();
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                // openInputStream may return null; throwing sends that case through the same
                // cleanup as a read failure.
                if (in == null) {
                    throw new IOException("No input stream for " + data.getData());
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                Log.w("PhotoSelectHelper", "Copying the album image failed", e);
                // The partial copy is removed, and the listener is not called.
                file.delete();
                ToastHelper.showErrorToast("图片读取失败，请重新选择");
                return;
            }
            listener.onPhotoSelected(file, data.getData());
        }
    }
}
