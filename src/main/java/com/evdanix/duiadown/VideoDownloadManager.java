/*
 * One shared instance keeps its tasks in the database and runs them on a single thread, so one
 * video downloads at a time and the others wait in the executor's queue. running maps task id to
 * its pending run and is guarded by the instance lock: startAll, pauseAll and delete are
 * synchronized, and each run's finally block takes the same lock. init must come before addVideo,
 * because file paths are built from cacheDir. A run writes to a ".tmp" file beside its target and
 * renames it only on success.
 */
package com.evdanix.duiadown;

import android.content.Context;

import com.evdanix.stubserver.StubServerSetting;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.utils.DbHelp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The video cache queue: one DOWN_TASK_ENTITY row (downType 1) per video, downloaded one after
 * another into the cache directory. Status 100 waiting, 200 downloading, 300 paused, 400 done,
 * 500 failed; start/end are the bytes done and the total.
 */
public class VideoDownloadManager {
    public static final int TYPE_VIDEO = 1;
    public static final int WAITING = 100;
    public static final int DOWNLOADING = 200;
    public static final int PAUSED = 300;
    public static final int DONE = 400;
    public static final int FAILED = 500;

    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();

    /**
     * A single worker thread makes downloads serial. As a daemon thread it does not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "video-down");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * A key is present from the moment a task is submitted until its run ends uncancelled, or
     * until pauseAll or delete cancels it.
     */
    private final Map<Long, Future<?>> running = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient();
    private File cacheDir;

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Sets the cache directory (the app's external files "video", else its files dir). */
    public void init(Context context, String[] dirs) {
        // A non-empty dirs array wins, and its first entry is used. getExternalFilesDir returns
        // null when external storage is unavailable, which is why the internal files dir is the
        // fallback.
        File base = dirs != null && dirs.length > 0 ? new File(dirs[0]) : context.getExternalFilesDir("video");
        cacheDir = base != null ? base : new File(context.getFilesDir(), "video");
        cacheDir.mkdirs();
    }

    private DownTaskEntityDao dao() {
        return DbHelp.getInstance().getDaoSession().getDownTaskEntityDao();
    }

    public List<DownTaskEntity> getTasks() {
        return dao().queryBuilder().where(DownTaskEntityDao.Properties.DownType.eq(TYPE_VIDEO)).list();
    }

    /** Queues a video once (by its address), paused until startAll. */
    public DownTaskEntity addVideo(long userId, String id, String url) {
        // The lookup is by address alone, not downType, so a row of any type with the same URL is
        // returned as is.
        List<DownTaskEntity> same = dao().queryBuilder().where(DownTaskEntityDao.Properties.DownUrl.eq(url)).list();
        if (!same.isEmpty()) {
            return same.get(0);
        }
        DownTaskEntity task = new DownTaskEntity();
        task.setFileName(id);
        task.setDownUrl(url);
        task.setDownType(TYPE_VIDEO);
        task.setStatus(PAUSED);
        long courseId;
        try {
            // A non-numeric id gives courseId 0.
            courseId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            courseId = 0;
        }
        task.setCourseId(courseId);
        // Example: user 7 and id "12" give "7_1569.mp4", because "12".hashCode() is 49*31+50.
        task.setFilePath(new File(cacheDir, userId + "_" + id.hashCode() + ".mp4").getAbsolutePath());
        dao().insert(task);
        return task;
    }

    public synchronized void startAll() {
        for (DownTaskEntity task : getTasks()) {
            // Done tasks and tasks already in running are skipped, so a second startAll queues
            // nothing twice. Paused and failed tasks start again from byte 0, because
            // FileOutputStream truncates the .tmp file.
            if (task.getStatus() != DONE && !running.containsKey(task.getId())) {
                task.setStatus(WAITING);
                dao().update(task);
                running.put(task.getId(), executor.submit(() -> download(task)));
            }
        }
    }

    public synchronized void pauseAll() {
        for (Future<?> future : running.values()) {
            // cancel(true) drops a run still waiting in the queue and interrupts one in progress.
            // download checks the interrupt flag once per buffer.
            future.cancel(true);
        }
        // The map is cleared here, so the finally block of an interrupted run leaves it alone.
        running.clear();
        for (DownTaskEntity task : getTasks()) {
            // Only waiting or downloading tasks become paused; done and failed tasks keep their
            // status.
            if (task.getStatus() == WAITING || task.getStatus() == DOWNLOADING) {
                task.setStatus(PAUSED);
                dao().update(task);
            }
        }
    }

    /** Removes a video from the cache, its file included. */
    public synchronized void delete(DownTaskEntity task) {
        Future<?> future = running.remove(task.getId());
        if (future != null) {
            future.cancel(true);
        }
        dao().delete(task);
        // Both the finished file and a partial .tmp are removed; File.delete just returns false
        // for a file that is absent.
        new File(task.getFilePath()).delete();
        new File(task.getFilePath() + ".tmp").delete();
    }

    /** Bytes the finished videos take. */
    public long cachedSize() {
        long size = 0;
        for (DownTaskEntity task : getTasks()) {
            if (task.getStatus() == DONE) {
                // Counts the size of the file on disk, not the end field. A missing file adds 0.
                size += new File(task.getFilePath()).length();
            }
        }
        return size;
    }

    /** The finished file of a course video, or null. */
    public String findCachedFile(long courseId) {
        for (DownTaskEntity task : getTasks()) {
            // Returns the first done row for the course, in query order.
            if (task.getCourseId() == courseId && task.getStatus() == DONE) {
                return task.getFilePath();
            }
        }
        return null;
    }

    private void download(DownTaskEntity task) {
        File part = new File(task.getFilePath() + ".tmp");
        try {
            task.setStatus(DOWNLOADING);
            dao().update(task);
            Request request = new Request.Builder().url(StubServerSetting.route(task.getDownUrl())).build();
            // try-with-resources closes the response even when the status check throws.
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length, so end can be -1.
                task.setEnd(body.contentLength());
                part.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (Thread.currentThread().isInterrupted()) {
                            // Returning leaves the .tmp file and skips the rename. The status
                            // stays as pauseAll set it, because the catch is not entered.
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        // start changes only in memory until the next dao().update, on done or
                        // failure.
                        task.setStart(done);
                    }
                }
            }
            // The task becomes done only after the rename succeeds, so a done task's file sits at
            // filePath, never at the .tmp name.
            if (!part.renameTo(new File(task.getFilePath()))) {
                throw new IOException("cannot write " + task.getFilePath());
            }
            task.setStatus(DONE);
            dao().update(task);
        } catch (IOException | RuntimeException e) {
            // An interrupted run, for example one whose blocked read threw after cancel, is not
            // marked failed.
            if (!Thread.currentThread().isInterrupted()) {
                task.setStatus(FAILED);
                dao().update(task);
            }
        } finally {
            // Takes the same lock as the synchronized methods so the removal cannot interleave
            // with startAll, pauseAll or delete.
            synchronized (this) {
                // A cancelled run was already removed by pauseAll or delete, and the map may
                // now hold a new run of the same task, so only a run not cancelled removes.
                if (!Thread.currentThread().isInterrupted()) {
                    running.remove(task.getId());
                }
            }
        }
    }
}
