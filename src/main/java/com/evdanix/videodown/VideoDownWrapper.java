/*
 * Connects persisted DownTaskEntity records to the video download engine behind the
 * VideoDownTransferHelper singleton. A task is matched to an in-progress DownloadInfoBean by
 * comparing its downUrl with the bean's videoId, and to a finished DownLoadCourse by courseId.
 * When no match exists the lookups return null, and the methods that use them do nothing. Adding a
 * task registers it with the engine, and the task is saved to TaskStore only when the engine
 * reports back. Pause, resume and toggle adjust the bean's stateInte before one shared
 * stop-or-start call and report success through StatusCallback.
 */
package com.evdanix.videodown;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.downtool.duia.DownStatusConverter;
import com.evdanix.downtool.duia.DownloadConfig;
import com.evdanix.duiadown.TaskStore;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.videotransfer.callback.AddDownloadCallback;
import com.evdanix.videotransfer.callback.DownloadActionCallback;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class VideoDownWrapper {

    private static final String TAG = "VideoDownWrapper";

    /**
     * Invoked only from the engine's success callback; failure callbacks are empty, so onComplete
     * never runs when an action fails.
     */
    public interface StatusCallback {
        void onComplete();
    }


    /**
     * Returns true as soon as the request is handed to the engine, before its callback runs, so
     * true means submitted, not saved. It returns false only for a null task or an empty downUrl.
     */
    public static boolean addDownloadTask(final DownTaskEntity task) {
        if (task == null || TextUtils.isEmpty(task.getDownUrl())) {
            Log.e(TAG, "添加下载失败，下载内容为空");
            return false;
        }

        int courseId = (int) task.getCourseId();
        // downUrl holds the video id as text. A non-numeric value such as "v12" passes the
        // emptiness check but makes parseInt throw NumberFormatException here.
        int videoId = Integer.parseInt(task.getDownUrl());
        String className = task.getCourseName();
        // A downloadType of 3 registers the video with the special-course flag set; any other
        // value registers a normal download.
        boolean isSpecialCourse = DownloadConfig.downloadType == 3;


        VideoDownTransferHelper.getInstance().addVideoDownloadList(isSpecialCourse, courseId, videoId, 1, className, task.getFileName(), new AddDownloadCallback() {
            @Override
            public void onResult(int statusCode, String path) {
                // The result counts as a failure only when statusCode is not 1 and path is empty.
                // For example, status 1 with an empty path, or status 0 with a path, both go on to
                // save the task.
                if (statusCode != 1 && TextUtils.isEmpty(path)) {
                    // Error
                } else {
                    task.setFilePath(path);
                    TaskStore.saveTask(task);
                    // The task is resumed right away only when the watcher reports a mobile
                    // network and mobileNetSetting is not 1.
                    if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE && DownloadConfig.mobileNetSetting != 1) {
                        resumeDownload(findDownloadInfo(task), null);
                    }
                }
            }
        });

        return true;
    }

    /**
     * Unlike the toggle callbacks, this method persists the new status through
     * TaskStore.updateTask.
     */
    public static void changeStatus(DownTaskEntity task, int status) {
        Log.e(TAG, "--------changeStatus()");

        task.setStatus(status);

        TaskStore.updateTask(task);
    }


    /**
     * The StatusCallbacks only set the status on the in-memory task and never call TaskStore, so
     * persisting the change is left to the caller, for example through changeStatus. States other
     * than 100, 200, 300 and 500 cause no action.
     */
    public static void toggleDownloadTask(Context context, final DownTaskEntity task) {
        DownloadInfoBean downloadInfo = findDownloadInfo(task);
        if (downloadInfo == null) return;

        // 100 and 200 resume the download, 300 and 500 pause it
        int state = DownStatusConverter.toTaskStatus(downloadInfo.getStateInte());
        switch (state) {
            case 100:
                resumeDownload(downloadInfo, new StatusCallback() {
                    @Override
                    public void onComplete() {
                        task.setStatus(300);
                    }
                });
                break;
            case 200:
                resumeDownload(downloadInfo, new StatusCallback() {
                    @Override
                    public void onComplete() {
                        task.setStatus(300);
                    }
                });
                break;
            case 300:
                pauseDownload(downloadInfo, new StatusCallback() {
                    @Override
                    public void onComplete() {
                        task.setStatus(100);
                    }
                });
                break;
            case 500:
                pauseDownload(downloadInfo, new StatusCallback() {
                    @Override
                    public void onComplete() {
                        task.setStatus(100);
                    }
                });
                break;
        }
    }


    public static void deleteTask(DownTaskEntity task) {
        if (task == null) return;

        // Status 400 takes the finished-course path, matched by courseId; every other status uses
        // the in-progress list, matched by videoId.
        if (400 == task.getStatus()) {
            DownLoadCourse course = findDownloadedCourse(task);
            if (course != null) {
                List<DownLoadCourse> courses = new ArrayList<>();
                courses.add(course);
                VideoDownTransferHelper.getInstance().delDownloadedCourse(courses);
            }
        } else {
            DownloadInfoBean downloadInfo = findDownloadInfo(task);
            if (downloadInfo != null) {
                // The bean is marked selected with 1 and wrapped in a one-element list before it
                // is handed to delDownloadingVideo.
                downloadInfo.setSelected(1);
                List<DownloadInfoBean> downloads = new ArrayList<>();
                downloads.add(downloadInfo);
                VideoDownTransferHelper.getInstance().delDownloadingVideo(downloads);
            }
        }
    }


    public static void startAllDownloads() {
        // Both callbacks are empty, so neither success nor failure of the bulk start is reported.
        VideoDownTransferHelper.getInstance().startAllDownloadingVideo(new DownloadActionCallback() {
            @Override
            public void onFailure(String url) {
            }

            @Override
            public void onSuccess() {
            }
        }, 1);
    }


    public static void stopAllDownloads() {
        VideoDownTransferHelper.getInstance().stopAllDownloadingVideo(1);
    }


    public static void restartTask(final DownTaskEntity task) {
        pauseDownload(findDownloadInfo(task), null);
    }


    /**
     * A stateInte of 0 or 1 is rewritten to 2 before the shared stopOrStartDownloadInfoVideo call,
     * and other states pass through unchanged. The bean is changed in place even if the engine
     * call later fails.
     */
    public static void pauseDownload(DownloadInfoBean downloadInfo, final StatusCallback callback) {
        if (downloadInfo == null) return;

        if (downloadInfo.getStateInte() == 0 || downloadInfo.getStateInte() == 1) {
            downloadInfo.setStateInte(2);
        }
        VideoDownTransferHelper.getInstance().stopOrStartDownloadInfoVideo(downloadInfo, new DownloadActionCallback() {
            @Override
            public void onFailure(String url) {
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }, 1);
    }


    /**
     * Mirrors pauseDownload: a stateInte of 2 or 3 becomes 0 before the same engine call.
     */
    public static void resumeDownload(DownloadInfoBean downloadInfo, final StatusCallback callback) {
        if (downloadInfo == null) return;

        if (downloadInfo.getStateInte() == 3 || downloadInfo.getStateInte() == 2) {
            downloadInfo.setStateInte(0);
        }
        VideoDownTransferHelper.getInstance().stopOrStartDownloadInfoVideo(downloadInfo, new DownloadActionCallback() {
            @Override
            public void onFailure(String url) {
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }, 1);
    }


    /**
     * Returns the first entry whose videoId equals the task's downUrl as a string, skipping null
     * entries and empty ids. Because the comparison is on text, "07" does not match a videoId of
     * "7". Returns null when the task or the list is null, or when nothing matches.
     */
    public static DownloadInfoBean findDownloadInfo(DownTaskEntity task) {
        List<DownloadInfoBean> downloadingVideoList = VideoDownTransferHelper.getInstance().getDownloadingVideoList(1);
        if (task != null && downloadingVideoList != null) {
            for (DownloadInfoBean item : downloadingVideoList) {
                if (item == null) continue;
                if (TextUtils.isEmpty(item.getVideoId())) continue;
                if (item.getVideoId().equals(task.getDownUrl())) {
                    return item;
                }
            }
        }

        return null;
    }


    /**
     * Returns the first course whose courseId equals the task's. Courses with id 0 are skipped, so
     * a task whose courseId is 0 always gets null.
     */
    private static DownLoadCourse findDownloadedCourse(DownTaskEntity task) {
        List<DownLoadCourse> downloadedCourse = VideoDownTransferHelper.getInstance().getDownloadedCourseByLG(1);
        if (task != null && downloadedCourse != null) {
            for (DownLoadCourse item : downloadedCourse) {
                if (item == null) continue;
                if (item.getCourseId() == 0) continue;
                if (item.getCourseId() == task.getCourseId()) {
                    return item;
                }
            }
        }

        return null;
    }
}
