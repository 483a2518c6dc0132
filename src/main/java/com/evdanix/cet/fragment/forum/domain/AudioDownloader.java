package com.evdanix.cet.fragment.forum.domain;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads audio files into a folder of the app's files directory, one file per URL, and keeps
 * them for later plays. Callbacks arrive on OkHttp's thread, or at once when the file is already
 * there.
 */
public class AudioDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Result of a download. Both methods get the local file path.
     */
    public interface AudioLoadCallback {
        void onLoaded(String audioPath);

        void onFailed(String audioPath);
    }

    /**
     * The local path of an already downloaded file, or "" when it is not there yet.
     */
    public String getLocalAudioPath(Context context, String dirName, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = localFile(context, dirName, url);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    public Call download(Context context, String dirName, String url, final AudioLoadCallback callback) {
        final File file = localFile(context, dirName, url == null ? "" : url);
        Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        if (file.isFile() && file.length() > 0) {
            callback.onLoaded(file.getAbsolutePath());
            return call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    callback.onFailed(file.getAbsolutePath());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        saved = save(body.byteStream(), file);
                    }
                } catch (IOException e) {
                    saved = false;
                }
                if (saved) {
                    callback.onLoaded(file.getAbsolutePath());
                } else if (!call.isCanceled()) {
                    callback.onFailed(file.getAbsolutePath());
                }
            }
        });
        return call;
    }

    public void deleteFile(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    /**
     * Drops what a failed download left behind.
     */
    public void handleLoadFailure(Context context, String path) {
        deleteFile(context, path);
    }

    private File localFile(Context context, String dirName, String url) {
        File dir = new File(context.getFilesDir(), dirName);
        String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + name);
    }

    /**
     * Writes to a temporary file first, so a half-written file is never taken for a download.
     */
    private boolean save(InputStream in, File file) throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return tmp.renameTo(file);
    }
}
