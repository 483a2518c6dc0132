package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evdanix.notice.callback.NoticeDialogListener;
import com.evdanix.notice.dao.DaoMaster;
import com.evdanix.notice.dao.DaoSession;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.utils.ImageUrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The notice database (important notices received by push) and the check that shows the newest
 * one not yet shown.
 */
public class NoticeDbManager {
    static final String DB_NAME = "notice.db";
    private static final NoticeDbManager INSTANCE = new NoticeDbManager();
    private DaoSession session;
    private String broadcastAction;

    public static NoticeDbManager getInstance() {
        return INSTANCE;
    }

    private synchronized DaoSession session(Context context) {
        if (session == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return session;
    }

    public JpushMessageEntityDao getDao(Context context) {
        return session(context).getJpushMessageEntityDao();
    }

    public JpushMessageEntityDao getJpushMessageEntityDao(Context context) {
        return getDao(context);
    }

    public JpushMessageEntityDao getMessageDao(Context context) {
        return getDao(context);
    }

    public JpushMessageEntity getMessageById(Context context, long id) {
        return getDao(context).load(id);
    }

    public JpushMessageEntity getNoticeById(Context context, long id) {
        return getMessageById(context, id);
    }

    /** The action of the local broadcast that opens a notice ("notice_id" extra). */
    public void setBroadcastAction(String action) {
        this.broadcastAction = action;
    }

    public String getBroadcastAction() {
        return broadcastAction;
    }

    /** Push tags for important notices: all users of the sku, and its VIP or non-VIP users. */
    public List<String> getPushTags(long skuId, long userId, boolean isSkuVip) {
        List<String> tags = new ArrayList<>();
        tags.add("important_notice_" + skuId);
        tags.add("important_notice_" + skuId + (isSkuVip ? "_vip" : "_nonvip"));
        if (userId > 0) {
            tags.add("important_notice_" + skuId + "_user");
        }
        return tags;
    }

    /**
     * The newest notice for this sku (or for every sku, 0) that is not shown yet and not past its
     * end time; null when there is none.
     */
    public JpushMessageEntity findNoticeToShow(Context context, long skuId, long now) {
        List<JpushMessageEntity> list = getDao(context).queryBuilder()
                .where(JpushMessageEntityDao.Properties.IsShow.eq(false))
                .orderDesc(JpushMessageEntityDao.Properties.CreateTime)
                .list();
        for (JpushMessageEntity e : list) {
            boolean skuMatches = e.getSku() == 0 || e.getSku() == skuId;
            boolean current = e.getEndTime() == 0 || e.getEndTime() > now;
            if (skuMatches && current) {
                return e;
            }
        }
        return null;
    }

    /**
     * On a background thread: finds the notice to show, loads its picture and hands both to the
     * listener (a GIF as a file path), then marks the notice shown. Nothing happens when there is
     * no notice or its picture cannot be loaded.
     */
    public void checkImportantNotice(final Context context, final long skuId, final boolean isSkuVip,
                                     final NoticeDialogListener listener) {
        new Thread(() -> {
            JpushMessageEntity notice = findNoticeToShow(context, skuId, System.currentTimeMillis());
            if (notice == null || listener == null) {
                return;
            }
            String url = ImageUrlUtils.getFullUrl(notice.getImage());
            File file = download(context, url, notice.getId());
            if (file == null) {
                return;
            }
            boolean gif = url.toLowerCase().endsWith(".gif");
            Bitmap bitmap = gif ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
            if (!gif && bitmap == null) {
                return;
            }
            notice.setIsShow(true);
            getDao(context).update(notice);
            if (gif) {
                listener.showGifDialog(notice, file.getAbsolutePath());
            } else {
                listener.showDialog(notice, bitmap);
            }
        }, "important-notice").start();
    }

    private File download(Context context, String url, Long id) {
        File file = new File(context.getCacheDir(), "notice_" + id + (url.toLowerCase().endsWith(".gif") ? ".gif" : ".img"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
