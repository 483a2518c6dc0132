/*
 * Implements the video transfer interface by handing each call straight to the shared
 * DownloadManager instance. The two screen-opening methods go to the shared VideoNavigator
 * instance instead. The class has no fields, so every call fetches the singleton anew through
 * getInstance, and all state such as task lists, counts and stored courses lives in those
 * singletons. Arguments and return values pass through unchanged, and any call order those
 * singletons need is left to them. Several interface methods map to manager methods with different
 * names, so the manager method being called, not the interface name, decides the effect.
 */
package com.evdanix.video.utils;

import com.evdanix.video.download.manager.DownloadManager;
import com.evdanix.videotransfer.VideoDownTransferInterFace;
import com.evdanix.videotransfer.callback.DownloadCallback;
import com.evdanix.videotransfer.callback.DownloadStateCallback;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;

import java.util.List;

/**
 * Forwards the video transfer interface calls to the download manager and the navigator.
 */
public class VideoTransferImpl implements VideoDownTransferInterFace {

    /**
     * Calling this makes the manager run its release step; nothing is created or opened in this
     * class.
     */
    @Override
    public void initDB() {
        DownloadManager.getInstance().release();
    }

    @Override
    public void addVideoDownloadList(int subjectId, int sectionId, int videoId, String videoUrl, String videoName, DownloadCallback downloadCallback) {
        DownloadManager.getInstance().addTask(subjectId, sectionId, videoId, videoUrl, videoName, downloadCallback);
    }

    /**
     * The isDisk overload passes the flag as the first argument to addTask. The overload above
     * omits it and leaves the choice to the manager's own addTask overload.
     */
    @Override
    public void addVideoDownloadList(boolean isDisk, int subjectId, int sectionId, int videoId, String videoUrl, String videoName, DownloadCallback downloadCallback) {
        DownloadManager.getInstance().addTask(isDisk, subjectId, sectionId, videoId, videoUrl, videoName, downloadCallback);
    }

    @Override
    public List<DownloadInfoBean> getDownloadingVideoList() {
        return DownloadManager.getInstance().getAllDownloads();
    }

    /**
     * The type value reaches getDownloadsByState unchanged, so it works as a state filter on the
     * returned list.
     */
    @Override
    public List<DownloadInfoBean> getDownloadingVideoList(int type) {
        return DownloadManager.getInstance().getDownloadsByState(type);
    }

    @Override
    public int getDownloadingInfoCount() {
        return DownloadManager.getInstance().countAll();
    }

    @Override
    public int getDownloadingInfoCount(int state) {
        return DownloadManager.getInstance().countByState(state);
    }

    /**
     * The position is not range-checked here, so any bounds handling falls to getDownloadInfo.
     */
    @Override
    public DownloadInfoBean getDownloadInfoByPosition(int position) {
        return DownloadManager.getInstance().getDownloadInfo(position);
    }

    /**
     * Forwards to the manager's pauseAll, which receives the callback for reporting state changes.
     * The overload below does the same through pauseByState, limited by type.
     */
    @Override
    public void startAllDownloadingVideo(DownloadStateCallback downloadStateCallback) {
        DownloadManager.getInstance().pauseAll(downloadStateCallback);
    }

    @Override
    public void startAllDownloadingVideo(DownloadStateCallback downloadStateCallback, int type) {
        DownloadManager.getInstance().pauseByState(downloadStateCallback, type);
    }

    /**
     * The manager receives the bean, the callback and the position together, and it decides
     * whether the task is stopped or started.
     */
    @Override
    public void stopOrStartDownloadInfoVideo(DownloadInfoBean bean, DownloadStateCallback downloadStateCallback, int position) {
        DownloadManager.getInstance().downloadVideo(bean, downloadStateCallback, position);
    }

    /**
     * Both overloads of this method clear through the manager, either fully or filtered by type.
     */
    @Override
    public void stopAllDownloadingVideo() {
        DownloadManager.getInstance().clearCache();
    }

    @Override
    public void stopAllDownloadingVideo(int type) {
        DownloadManager.getInstance().clearByState(type);
    }

    @Override
    public void delDownloadingVideo(List<DownloadInfoBean> downLoadInfoBeanList) {
        // The list is handed to addDownloads, so the effect on stored tasks is whatever adding
        // these entries does in the manager.
        DownloadManager.getInstance().addDownloads(downLoadInfoBeanList);
    }

    @Override
    public List<DownLoadCourse> getCacheCourse() {

        return DownloadManager.getInstance().getAllCourses();
    }

    @Override
    public List<DownLoadCourse> getCacheCourse(int type) {
        return DownloadManager.getInstance().getCoursesByState(type);
    }

    @Override
    public List<DownLoadVideo> getCacheVideo(int chapterid, int subjectId) {
        return DownloadManager.getInstance().getVideos(chapterid, subjectId);
    }


    @Override
    public List<DownLoadVideo> getCacheVideo() {
        return DownloadManager.getInstance().getAllVideos();
    }

    @Override
    public List<DownLoadVideo> getCacheVideo(int type) {
        return DownloadManager.getInstance().getVideosByState(type);
    }

    @Override
    public void delDownloadedCourse(List<DownLoadCourse> downLoadCourseList) {
        DownloadManager.getInstance().deleteCourses(downLoadCourseList);
    }

    @Override
    public void delDownloadedVideo(List<DownLoadVideo> downLoadVideoList) {
        DownloadManager.getInstance().deleteVideos(downLoadVideoList);
    }

    @Override
    public SDcardsize getSDcardSize() {
        return DownloadManager.getInstance().getStorageInfo();
    }

    /**
     * These overloads carry an int fromType after videoName. The isDisk variant again puts the
     * flag first.
     */
    @Override
    public void addVideoDownloadList(int subjectId, int csId, int videoId, String userId, String cardId, String agreeId, String videoName, int fromType, DownloadCallback downloadCallback) {
        DownloadManager.getInstance().addTask(subjectId, csId, videoId, userId, cardId, agreeId, videoName, fromType, downloadCallback);
    }

    @Override
    public void addVideoDownloadList(boolean isDisk, int subjectId, int csId, int videoId, String userId, String cardId, String agreeId, String videoName, int fromType, DownloadCallback downloadCallback) {
        DownloadManager.getInstance().addTask(isDisk, subjectId, csId, videoId, userId, cardId, agreeId, videoName, fromType, downloadCallback);
    }

    /**
     * Unlike the fromType overloads, the String fromActivity here comes before videoName. Both are
     * Strings, so swapping them at a call site still compiles and passes the values in the wrong
     * order.
     */
    @Override
    public void addVideoDownloadList(int subjectId, int csId, int videoId, String userId, String cardId, String agreeId, String fromActivity, String videoName, DownloadCallback downloadCallback) {
        DownloadManager.getInstance().addTask(subjectId, csId, videoId, userId, cardId, agreeId, fromActivity, videoName, downloadCallback);
    }

    @Override
    public void addVideoDownloadList(boolean isDisk, int subjectId, int csId, int videoId, String userId, String cardId, String agreeId, String fromActivity, String videoName, DownloadCallback downloadCallback) {
        DownloadManager.getInstance().addTask(isDisk, subjectId, csId, videoId, userId, cardId, agreeId, fromActivity, videoName, downloadCallback);
    }

    @Override
    public List<DownLoadCourse> getDownloadedCourseByLG(int type) {
        return DownloadManager.getInstance().getCoursesForState(type);
    }

    /**
     * Navigation bypasses the manager: subject, pos and state go to VideoNavigator in the same
     * order.
     */
    @Override
    public void goToHasCacheActivity(int subject, int pos, int state) {
        VideoNavigator.getInstance().openHasCacheActivity(subject, pos, state);
    }

    @Override
    public void goToDownloadActivity() {
        VideoNavigator.getInstance().openDownloadActivity();
    }
}
