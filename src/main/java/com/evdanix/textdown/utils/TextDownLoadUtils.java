/*
 * Runs text downloads one at a time on a single daemon thread and keeps the queue rows in sync
 * through DbDownUtil. clickStart marks a task waiting and submits download once per filepath,
 * keeping the Future in running; clickPuase cancels that Future, and the interrupt makes download
 * stop quietly. download streams the body into filepath + ".tmp", renames it onto filepath and
 * calls finished, or marks the task failed and posts an event. The running map is only touched
 * under the instance lock.
 */
package com.evdanix.textdown.utils;

import com.evdanix.stubserver.StubServerSetting;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.EventBusUtils;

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
 * Downloads courseware and PDFs (text downloads) one after another. A task is queued in the
 * TEXT_DOWN_TASK_INFO table (stateInte 0 waiting, 1 downloading, 2 paused, 3 failed); its file is
 * written to filepath. When it completes the queue row goes, the TextDownBean rows of that file are
 * marked downState 1 and an ActionEventeinfo (eventtype 0) is posted.
 */
public class TextDownLoadUtils {
    public static final int STATE_WAIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_ERROR = 3;

    private static volatile TextDownLoadUtils instance;
    /** The manager the list screens delete through; the same instance. */
    public static TextDownLoadUtils downmanager;

    /**
     * One thread, so queued downloads run strictly one after another in submit order; it is a
     * daemon thread, so it does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "text-down");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Future of each submitted task, keyed by filepath and guarded by this instance's lock.
     */
    private final Map<String, Future<?>> running = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient();

    private TextDownLoadUtils() {
    }

    public static TextDownLoadUtils getInstance() {
        if (instance == null) {
            synchronized (TextDownLoadUtils.class) {
                if (instance == null) {
                    instance = new TextDownLoadUtils();
                    // downmanager is set only here, so it stays null until getInstance has been
                    // called once.
                    downmanager = instance;
                }
            }
        }
        return instance;
    }

    /** Queues a download unless its file is already queued; a task in state 0 starts. */
    public static void addDownTaskInfo(TextDownTaskInfo info) {
        TextDownLoadUtils utils = getInstance();
        // A null path, or a path already in the queue table, makes the call a no-op, so the same
        // file is never queued twice.
        if (info.getFilepath() == null || utils.queryDowningByFilepath(info.getFilepath()) != null) {
            return;
        }
        DbDownUtil.getInstance().save(info);
        // Tasks saved in another state, for example paused (2), stay in the table until clickStart
        // is called.
        if (info.getStateInte() == STATE_WAIT) {
            utils.clickStart(info);
        }
    }

    public TextDownTaskInfo queryDowningByFilepath(String filepath) {
        return DbDownUtil.getInstance().queryDownBy(filepath);
    }

    /** Pauses a task that is waiting or downloading, else starts it. */
    public void clickAction(TextDownTaskInfo info) {
        // Example: state 1 (downloading) leads to a pause, while state 2 or 3 leads to a restart.
        if (info.getStateInte() == STATE_WAIT || info.getStateInte() == STATE_DOWNLOADING) {
            clickPuase(info);
        } else {
            clickStart(info);
        }
    }

    public synchronized void clickStart(final TextDownTaskInfo info) {
        info.setStateInte(STATE_WAIT);
        DbDownUtil.getInstance().update(info);
        // A filepath already in running is not submitted again, so repeated starts cannot run the
        // same file twice.
        if (!running.containsKey(info.getFilepath())) {
            running.put(info.getFilepath(), executor.submit(() -> download(info)));
        }
    }

    public synchronized void clickPuase(TextDownTaskInfo info) {
        Future<?> future = running.remove(info.getFilepath());
        if (future != null) {
            // cancel(true) interrupts the worker if this task is the one running; a task still
            // waiting in the executor is simply never run.
            future.cancel(true);
        }
        info.setStateInte(STATE_PAUSE);
        DbDownUtil.getInstance().update(info);
    }

    public void clickStartAll() {
        for (TextDownTaskInfo info : DbDownUtil.getInstance().queryDownAll()) {
            clickStart(info);
        }
    }

    public void clickPauseAll() {
        for (TextDownTaskInfo info : DbDownUtil.getInstance().queryDownAll()) {
            clickPuase(info);
        }
    }

    /** Stops and removes the tasks and their unfinished files. */
    public void onClickDelete(List<TextDownTaskInfo> infos) {
        for (TextDownTaskInfo info : infos) {
            clickPuase(info);
            DbDownUtil.getInstance().delete(info);
            // Only the partial file is removed; a file already complete at filepath is left in
            // place.
            new File(info.getFilepath() + ".tmp").delete();
        }
    }

    private void download(TextDownTaskInfo info) {
        File target = new File(info.getFilepath());
        File part = new File(info.getFilepath() + ".tmp");
        try {
            info.setStateInte(STATE_DOWNLOADING);
            DbDownUtil.getInstance().update(info);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            Request request = new Request.Builder().url(StubServerSetting.route(info.getDownUrl())).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server gives no length, and it is stored as is.
                info.setTotalLenght(body.contentLength());
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    // Checks for a pause before each write; returning here skips the rename, so
                    // the partial file stays and the state 2 set by clickPuase is kept.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        info.setReadLength(read);
                    }
                }
            }
            // The body goes to the .tmp file first, so filepath only ever holds a complete file;
            // renameTo returns false rather than throwing.
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            finished(info);
        } catch (IOException | RuntimeException e) {
            // An interrupt here means clickPuase cancelled the task, so it is not reported as a
            // failure.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            info.setStateInte(STATE_ERROR);
            DbDownUtil.getInstance().update(info);
            EventBusUtils.postEvent(new ActionEventeinfo(ActionEventeinfo.FAILED, info));
        } finally {
            synchronized (this) {
                // After a pause, clickPuase has already removed the entry, and a later clickStart
                // may have put a new Future under the same path, which this removal would drop.
                if (!Thread.currentThread().isInterrupted()) {
                    running.remove(info.getFilepath());
                }
            }
        }
    }

    private void finished(TextDownTaskInfo info) {
        // The queue row is removed first, then each TextDownBean for the same path is marked
        // downState 1 before the FINISHED event goes out, so listeners see the final table state.
        DbDownUtil.getInstance().delete(info);
        TextDownBeanDao beans = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        for (TextDownBean bean : beans.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(info.getFilepath())).list()) {
            bean.setDownState(1);
            beans.update(bean);
        }
        EventBusUtils.postEvent(new ActionEventeinfo(ActionEventeinfo.FINISHED, info));
    }
}
