/*
 * Facade that routes download operations to DownloadDbHelper and DownloadTaskManager. Both are
 * held in static fields that only the constructor sets, so getInstance must run before the static
 * methods. Before that, the null-checked queries return null and the rest dereference null. Read
 * queries go to the database helper, while writes, deletes and course saves go to the task
 * manager. addDownload writes to both, and getLineRoad reads a line setting from online config.
 */
package com.evdanix.video.rxdownload.storage;

import android.content.Context;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.rxdownload.core.manager.DownloadTaskManager;
import com.evdanix.videotransfer.callback.VideoTransferCallback;

import java.util.List;

/**
 * @ClassName: DownloadManager
 */

public class DownloadManager {


    public static DownloadDbHelper dbHelper;

    public static DownloadTaskManager downloadStore;

    private static volatile DownloadManager instance;

    /**
     * Each construction reassigns the shared static fields.
     */
    public DownloadManager() {
        dbHelper = DownloadDbHelper.getInstance();
        downloadStore = DownloadTaskManager.getInstance();
    }


    public static DownloadManager getInstance() {
        if (instance == null) {
            // Locks on DownloadDbHelper.class, the same monitor DownloadDbHelper.getInstance uses.
            // Java locks are reentrant, so the nested call from the constructor does not block.
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }


    public static void addDownload(DownloadInfoBean bean) {
        if (bean != null) {
            // The bean is stored in the database before the task manager receives it.
            dbHelper.saveInfo(bean);
            downloadStore.addDownload(bean);
        }
    }

    public static List<DownloadInfoBean> getAllUnfinished() {
        if (dbHelper != null) {
            return dbHelper.getUnfinished();
        }
        return null;
    }

    /**
     * Returns unfinished records; type 0 is widened to the online types 0 and 2.
     */
    public static List<DownloadInfoBean> getListByType(int videoType) {
        if (dbHelper != null) {
            if (videoType == 0) {
                return dbHelper.getUnfinishedOnlineVideos();
            } else {
                return dbHelper.getUnfinishedByType(videoType);
            }
        }
        return null;
    }

    /**
     * Returns every record of the type, finished or not.
     */
    public static List<DownloadInfoBean> getUnfinishedByType(int videoType) {
        if (dbHelper != null) {
            return dbHelper.getByType(videoType);
        }
        return null;
    }

    /**
     * Returns finished records only. Unlike the methods above, there is no null check on dbHelper.
     */
    public static List<DownloadInfoBean> getAllByType(int videoType) {
        if (videoType == 0) {//在线参与的课程分为两类，对应不同的videoType
            return dbHelper.getFinishedOnlineVideos();
        } else {
            return dbHelper.getFinishedByType(videoType);
        }
    }

    public static DownloadInfoBean getFirstUnfinished() {
        return dbHelper.getFirstUnfinished();
    }

    public static void downloadType(int videoType) {
        downloadStore.downloadType(videoType);
    }


    public void markDownloaded(DownloadInfoBean downloadInfoBean) {
        if (downloadInfoBean != null) {
            downloadStore.markDownloaded(downloadInfoBean);
        }
    }

    public void deleteVideo(DownloadInfoBean downloadInfoBean) {
        if (downloadInfoBean != null) {
            downloadStore.deleteVideo(downloadInfoBean);
        }

    }

    /**
     * State 2 saves the course; any other state deletes the video.
     */
    public void switchState(DownloadInfoBean downLoadBean) {
        if (downLoadBean != null) {
            if (downLoadBean.getStateInte() == 2) {
                insertCourse(downLoadBean);
            } else {
                deleteVideo(downLoadBean);
            }
        }

    }

    public void insertCourse(DownloadInfoBean downloadInfoBean) {
        if (downloadInfoBean != null) {
            downloadStore.insertCourse(downloadInfoBean);
        }
    }

    public void updateInfo(DownloadInfoBean downLoadBean) {
        if (downLoadBean != null) {
            downloadStore.updateInfo(downLoadBean);
        }
    }

    public void saveList(List<DownloadInfoBean> downLoadBeanList) {
        if (downLoadBeanList != null && downLoadBeanList.size() > 0) {
            downloadStore.saveList(downLoadBeanList);
        }
    }

    public void updateList(List<DownloadInfoBean> downLoadBeanList) {
        downloadStore.updateList(downLoadBeanList);
    }

    public void deleteList(List<DownloadInfoBean> downLoadBeanList) {
        downloadStore.deleteList(downLoadBeanList);
    }

    public void saveCourse(DownloadInfoBean bean) {
        downloadStore.saveCourse(bean);
    }


    public VideoTransferCallback transfer;


    public int checkStatus(DownloadInfoBean downLoadBean) {
        return dbHelper.checkStatus(downLoadBean);
    }


    public int getLineRoad(Context context) {
        String lineroad = OnlineConfigManager.getInstance().getConfigParams(context, "videoLineRoad");
        if (lineroad.isEmpty() || lineroad.equals("1")) {
            return 1;
        }
        return 2;
    }
}
