package com.evdanix.cet.service;

import android.app.IntentService;
import android.content.Intent;

import com.evdanix.cet.util.CetPathUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a special project's intro video ("downloadUrl") to the daoxue folder as
 * {@code <itemid>.mp4}, where SpecialActivity looks for the local copy. The file is written under
 * a temporary name and renamed when complete, so a broken download is never played.
 */
public class DownLoadDaoXueService extends IntentService {

    public DownLoadDaoXueService() {
        super("DownLoadDaoXueService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int itemId = intent.getIntExtra("itemid", 0);
        String url = intent.getStringExtra("downloadUrl");
        if (url == null || url.isEmpty()) {
            return;
        }
        File dir = new File(CetPathUtils.getDaoXueDir(this));
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File target = new File(dir, itemId + ".mp4");
        if (target.exists()) {
            return;
        }
        File temp = new File(dir, itemId + ".mp4.tmp");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        } catch (Exception e) {
            Log.e("DownLoadDaoXueService", "download failed: " + e.getMessage());
            temp.delete();
        }
    }
}
