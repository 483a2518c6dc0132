/*
 * Gives callers one lazily created, process-wide object for course and video queries,
 * download-task queries, task creation, pausing, deletion and storage lookups. Each public method
 * passes its arguments unchanged to a DownloadOperations held in a field and returns that object's
 * result. The operations object is built once, in the private constructor, as a
 * DownloadManagerImpl over the context that ContextHolder supplies at that moment. All later calls
 * therefore share that context, and share whatever the implementation reads when it is
 * constructed.
 */
package com.evdanix.video.download.manager;

import com.evdanix.videotransfer.callback.DownloadCallback;
import com.evdanix.videotransfer.callback.TaskCallback;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;

import java.util.List;

/**
 * 下载操作的单例入口，具体实现委托给 {@link DownloadOperations}
 */
public class DownloadManager {

    /**
     * Set only in the constructor and read by every method below, so the implementation and its
     * context live as long as the singleton.
     */
    private DownloadOperations operations;
    private static DownloadManager instance;

    private DownloadManager() {
        operations = new DownloadManagerImpl(com.evdanix.video.utils.ContextHolder.getContext());
    }

    /**
     * The instance is created on the first call and returned unchanged afterwards. Nothing in this
     * class clears it, so calling release does not reset it.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Forwards to the implementation, whose release body in DownloadManagerImpl is empty.
     */
    public void release() {
        operations.release();
    }


    public List<DownLoadCourse> getAllCourses() {
        return operations.loadCourses(0);
    }

    public List<DownLoadCourse> getCoursesByState(int state) {
        return operations.loadCourses(state);
    }

    public List<DownLoadCourse> getCoursesForState(int state) {
        // Unlike getCoursesByState, this goes through getCourses, which builds one course entry
        // per stored video in the given state. A course with three such videos therefore appears
        // three times.
        return operations.getCourses(state);
    }

    public List<DownLoadVideo> getVideos(int state, int courseId) {
        // A courseId of zero or less selects videos in the state across all courses. Only videos
        // that have a matching lecture record are returned.
        return operations.getVideos(state, courseId);
    }

    public List<DownLoadVideo> getVideosByState(int state) {
        // Unlike getVideos and getAllVideos, this keeps videos that have no lecture record.
        return operations.getVideosByState(state);
    }

    public List<DownLoadVideo> getAllVideos() {
        return operations.getAllVideos();
    }

    /**
     * 获取状态为0的下载数据
     */
    public List<DownloadInfoBean> getAllDownloads() {
        return operations.getDownloadInfos(0);
    }

    /**
     * 获取某种状态的下载
     */
    public List<DownloadInfoBean> getDownloadsByState(int state) {
        return operations.getDownloadInfos(state);
    }

    /**
     * 统计状态为0的下载数量
     */
    public int countAll() {
        return operations.countAll();
    }

    /**
     * 统计某种状态的下载数量
     */
    public int countByState(int state) {
        return operations.countByState(state);
    }

    /**
     * 获取单个任务对象（未完成）
     */
    public DownloadInfoBean getDownloadInfo(int index) {
        // The index is used as a list position into all unfinished tasks, not as a task id, so an
        // index past the end makes List.get throw.
        return operations.getDownloadInfo(index);
    }

    /**
     * 批量缓存
     */
    public void addDownloads(List<DownloadInfoBean> beans) {
        // Beans that are converted and queued are removed from the passed list, so afterwards the
        // caller's list holds only the beans that failed.
        operations.addDownloads(beans);
    }

    /**
     * 下载某个任务
     */
    public void downloadVideo(DownloadInfoBean bean, DownloadCallback callback, int position) {
        // The bean's state picks the action: 0 or 1 deletes the stored task, 2 or 3 inserts it,
        // and 4 retries it.
        operations.downloadVideo(bean, callback, position);
    }

    /**
     * 清除已经缓存到本地的下载数据
     */
    public void clearCache() {
        // Goes through startAll, which deletes every task listed for state 0 from the storage
        // download manager. Exceptions from that delete are ignored.
        operations.startAll();
    }

    /**
     * 清除已经缓存到本地的下载数据
     */
    public void clearByState(int state) {
        operations.startByState(state);
    }

    /**
     * 暂停所有以缓存任务
     */
    public void pauseAll(DownloadCallback callback) {
        // After the state-0 list is updated the callback receives onComplete; the callback may be
        // null.
        operations.pauseAll(callback);
    }

    /**
     * 暂停某种以缓存状态的任务
     */
    public void pauseByState(DownloadCallback callback, int state) {
        operations.pauseByState(callback, state);
    }

    /**
     * 删除对应的视频数据
     */
    public void deleteVideos(List<DownLoadVideo> videos) {
        operations.deleteVideos(videos);
    }

    /**
     * 删除对应的课程（diccodeId 大于0 时按 diccodeId 删除，否则按 courseId 删除）
     */
    public void deleteCourses(List<DownLoadCourse> courses) {
        operations.deleteCourses(courses);
    }

    /**
     * 获取磁盘信息
     */
    public SDcardsize getStorageInfo() {
        // Returns null when no SD card is mounted, so callers must check the result.
        return operations.getStorageInfo();
    }

    /**
     * 缓存
     */
    public void addTask(int type, int skuId, int courseId, String title, String content, String url, String path, int vid, TaskCallback callback) {
        // The overloads without isWifiDown pass false to the downloader's start.
        operations.addTask(type, skuId, courseId, title, content, url, path, vid, callback);
    }

    /**
     * 缓存
     */
    public void addTask(int type, int skuId, int courseId, String title, String content, String url, String path, TaskCallback callback) {
        operations.addTask(type, skuId, courseId, title, content, url, path, callback);
    }

    /**
     * 缓存
     */
    public void addTask(int type, int skuId, int courseId, String title, String url, TaskCallback callback) {
        operations.addTask(type, skuId, courseId, title, url, callback);
    }

    /**
     * 缓存
     */
    public void addTask(boolean isWifiDown, int type, int skuId, int courseId, String title, String content, String url, String path, int vid, TaskCallback callback) {
        operations.addTask(isWifiDown, type, skuId, courseId, title, content, url, path, vid, callback);
    }

    /**
     * 缓存
     */
    public void addTask(boolean isWifiDown, int type, int skuId, int courseId, String title, String content, String url, String path, TaskCallback callback) {
        operations.addTask(isWifiDown, type, skuId, courseId, title, content, url, path, callback);
    }

    /**
     * 添加下载任务
     */
    public void addTask(boolean isWifiDown, int type, int skuId, int courseId, String title, String url, TaskCallback callback) {
        operations.addTask(isWifiDown, type, skuId, courseId, title, url, callback);
    }

    /**
     * Null or empty input yields an empty list rather than null.
     */
    public List<DownloadInfoBean> convertBeans(List<com.evdanix.video.bean.DownloadInfoBean> beans) {
        return operations.convertBeans(beans);
    }

    public com.evdanix.videotransfer.entity.DownloadInfoBean toExternalBean(com.evdanix.video.bean.DownloadInfoBean bean) {
        return operations.toExternalBean(bean);
    }

}
