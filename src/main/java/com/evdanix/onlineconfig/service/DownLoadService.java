/*
 * Foreground service that downloads an APK on a worker thread and hands it to the package
 * installer. onStartCommand checks the "apkurl" extra and goes foreground. The thread then calls
 * download, which streams the body into update.apk, and either install or a failure toast. In
 * every case it ends by leaving the foreground and stopping the service.
 */
package com.evdanix.onlineconfig.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.evdanix.tool_core.helper.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the APK given as the "apkurl" extra into the app's download folder, then opens the
 * installer and stops. Runs in the foreground while downloading.
 */
public class DownLoadService extends Service {
    private static final String CHANNEL = "online_update";
    private static final int NOTIFY_ID = 0x0d0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("apkurl");
        // Without a URL the service stops before going foreground; START_NOT_STICKY keeps the
        // system from restarting it with a null intent.
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // This must come before the thread starts: UpdateDialog starts the service with
        // startForegroundService on Android 8+, and such a service has to call startForeground
        // promptly.
        startForeground(NOTIFY_ID, buildNotification());
        // onStartCommand runs on the main thread, so the network and file work move to a new
        // thread, one per start command.
        new Thread(() -> {
            File apk = download(url);
            if (apk != null) {
                install(apk);
            } else {
                ToastHelper.show("下载失败");
            }
            stopForeground(true);
            stopSelf();
        }, "apk-download").start();
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .build();
    }

    /** The downloaded file, or null when the download failed. */
    File download(String url) {
        // getExternalFilesDir gives null when shared storage is unavailable, so the app's internal
        // files folder is used instead.
        File dir = getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(getFilesDir(), "apk");
        }
        dir.mkdirs();
        File target = new File(dir, "update.apk");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return target;
        } catch (Exception e) {
            return null;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A service has no activity task, so NEW_TASK is needed; the grant flag lets the installer
        // read the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // From Android 7 a file Uri may not leave the app; the installer reads the APK through the app's FileProvider.
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".base.fileprovider", apk) : Uri.fromFile(apk),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            // A file outside the provider's declared paths, or no activity for the intent, ends
            // here with a toast.
            ToastHelper.show("安装失败");
        }
    }
}
