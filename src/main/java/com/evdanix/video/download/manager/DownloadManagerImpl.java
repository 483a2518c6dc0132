/*
 * Implements the download operations over the video, course and lecture DAOs, the TaskDownloader
 * and DownloadStarter objects, and a storage-level download manager; that manager is the imported
 * rxdownload DownloadManager, not the facade with the same simple name. Local rows and beans are
 * copied field by field into the videotransfer entity types handed to callers. Caller beans are
 * copied back with toLocalBean before being saved, deleted, inserted or restarted. The constructor
 * fixes the context, the external-card flag and a resource mode, which getStorageInfo and
 * downloadVideo later read.
 */
package com.evdanix.video.download.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.video.R;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.dao.DownloadCourseDao;
import com.evdanix.video.dao.DownloadVideoDao;
import com.evdanix.video.dao.LectureDao;
import com.evdanix.video.rxdownload.storage.DownloadManager;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.video.utils.LectureFileUtils;
import com.evdanix.video.utils.NetworkUtils;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.video.utils.SdCardUtils;
import com.evdanix.video.utils.StoragePrefs;
import com.evdanix.videotransfer.callback.DownloadCallback;
import com.evdanix.videotransfer.callback.TaskCallback;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManagerImpl implements DownloadOperations {

    /**
     * Kept for the object's whole life and passed to every DAO, utility and singleton lookup
     * below.
     */
    private Context context;
    /**
     * Whether an external SD card was present when the object was built. It is not refreshed
     * later.
     */
    private boolean hasExtSdCard = false;
    /**
     * Holds 1 or 2 after construction and is passed to DownloadStarter.start when a failed task is
     * retried.
     */
    private int resourceMode = 0;

    public DownloadManagerImpl(Context context) {
        this.context = context;
        hasExtSdCard = SdCardUtils.hasExtSdCard(context);
        // Maps the 'datares' config value: an empty string or "1" gives mode 1, and any other
        // value gives mode 2, so "3" gives 2.
        String res = OnlineConfigManager.getInstance().getConfigParams(this.context, "datares");
        if (res.isEmpty()) {
            resourceMode = 1;
        } else {
            if (res.equals("1")) {
                resourceMode = 1;
            } else {
                resourceMode = 2;
            }

        }
    }

    @Override
    @Deprecated
    public void release() {
    }

    @Override
    public List<DownLoadCourse> loadCourses(int state) {
        List<DownLoadCourse> result = new ArrayList<>();
        DownloadCourseDao.getInstance().getAllCourses();
        return result;

    }

    @Override
    public List<DownLoadCourse> getCourses(int state) {
        // Builds one course per video row, with both id and courseId taken from the video's
        // courseId. Several videos of one course give several entries with the same id, and
        // nothing here merges them.
        List<DownLoadCourse> result = new ArrayList<>();
        List<com.evdanix.video.bean.DownLoadVideo> dbVideos = DownloadVideoDao.getInstance().getVideosByState(state);
        if (dbVideos != null && dbVideos.size() > 0) {
            for (com.evdanix.video.bean.DownLoadVideo video : dbVideos) {
                DownLoadCourse course = new DownLoadCourse();
                course.setId(video.getCourseId());
                course.setCourseId(video.getCourseId());
                course.setPicpath(video.getCoursePicPath());
                course.setSkuId(video.getSkuId());
                course.setDiccodeId(video.getDiccodeId());
                course.setDiccodeName(video.getDiccodeName());
                course.setDiccodeId(video.getDiccodeId());
                result.add(course);
            }
        }
        return result;
    }

    @Override
    public List<DownLoadVideo> getVideos(int state, int courseId) {
        List<com.evdanix.video.bean.DownLoadVideo> localVideos = null;
        // A courseId above zero limits the query to that course; zero or a negative value lists
        // every video in the state.
        if (courseId > 0) {
            localVideos = DownloadVideoDao.getInstance().getVideosByCourse(courseId, state);
        } else {
            localVideos = DownloadVideoDao.getInstance().getVideoList(state);
        }
        List<DownLoadVideo> result = new ArrayList<>();
        // Each video is refreshed from its lecture record: the DAO row is updated, and the study
        // count and length are set on the row object before conversion. A video whose lecture
        // lookup returns null is left out of the result.
        for (int i = 0; i < localVideos.size(); i++) {
            Lecture lecture = LectureDao.getInstance(context).getLecture(context, localVideos.get(i).getDuiaId());
            if (lecture != null) {
                DownloadVideoDao.getInstance().updateLecture(localVideos.get(i).getDuiaId(), lecture);
                localVideos.get(i).setStudyNum(lecture.studyNum);
                localVideos.get(i).setVideoLength(lecture.videoLength);
                result.add(copyVideo(localVideos.get(i)));

            }
        }

        return result;
    }

    @Override
    public List<DownLoadVideo> getVideosByState(int state) {
        List<com.evdanix.video.bean.DownLoadVideo> localVideos = DownloadVideoDao.getInstance().getVideosByState(state);
        List<DownLoadVideo> result = new ArrayList<>();
        for (int i = 0; i < localVideos.size(); i++) {
            Lecture lecture = LectureDao.getInstance(context).getLecture(context, localVideos.get(i).getDuiaId());
            // Does the same refresh as getVideos, but a video with no lecture record is still
            // returned, carrying its stored study count and length.
            if (lecture != null) {
                DownloadVideoDao.getInstance().updateLecture(localVideos.get(i).getDuiaId(), lecture);
                localVideos.get(i).setStudyNum(lecture.studyNum);
                localVideos.get(i).setVideoLength(lecture.videoLength);
            }
            result.add(copyVideo(localVideos.get(i)));
        }
        return result;
    }

    @Override
    public List<DownLoadVideo> getAllVideos() {
        // Covers every stored video regardless of state and, like getVideos, drops those without a
        // lecture record.
        List<com.evdanix.video.bean.DownLoadVideo> localVideos = DownloadVideoDao.getInstance().getAllVideos();
        List<DownLoadVideo> result = new ArrayList<>();
        for (int i = 0; i < localVideos.size(); i++) {
            Lecture lecture = LectureDao.getInstance(context).getLecture(context, localVideos.get(i).getDuiaId());
            if (lecture != null) {
                DownloadVideoDao.getInstance().updateLecture(localVideos.get(i).getDuiaId(), lecture);
                localVideos.get(i).setStudyNum(lecture.studyNum);
                localVideos.get(i).setVideoLength(lecture.videoLength);
                result.add(copyVideo(localVideos.get(i)));
            }
        }
        return result;
    }

    @Override
    public SDcardsize getStorageInfo() {
        if (!SdCardUtils.isSdCardMounted()) {
            return null;
        } else {
            String total = SdCardUtils.getTotalSize(context);
            String avaliable = SdCardUtils.getAvailableSize(context);
            boolean isSelect = StoragePrefs.isExtSdCardSelected(context);
            // The sizes default to the internal card. The external card replaces them only if one
            // existed at construction and the stored preference selects it. Its info string is
            // split on '-' into available then total, so "12.5-64" gives available "12.5" and
            // total "64".
            if (this.hasExtSdCard && isSelect) {
                //取外部存储的可用空间
                String sdcardMsg = SdCardUtils.getSizeInfo(SdCardUtils.getExtSdCardPath(context));
                if (!TextUtils.isEmpty(sdcardMsg)) {
                    avaliable = sdcardMsg.split("-")[0];
                    total = sdcardMsg.split("-")[1];
                }
            }
            // Adds the space taken by downloaded lectures to the card sizes in the returned
            // object.
            double lectureSize = LectureFileUtils.getDownloadedSize(context);
            SDcardsize size = new SDcardsize();
            size.setSdAvailableSize(avaliable);
            size.setSdTotalSize(total);
            size.setVideoSize(lectureSize);
            return size;
        }
    }

    @Override
    public List<DownloadInfoBean> convertBeans(List<com.evdanix.video.bean.DownloadInfoBean> beans) {
        List<DownloadInfoBean> result = new ArrayList<>();
        // Null or empty input gives an empty list; otherwise each element is converted by
        // toExternalBean.
        if (beans != null && beans.size() > 0) {
            for (com.evdanix.video.bean.DownloadInfoBean downloadInfoBean : beans) {
                result.add(toExternalBean(downloadInfoBean));
            }
        }
        return result;
    }

    @Override
    public DownloadInfoBean toExternalBean(com.evdanix.video.bean.DownloadInfoBean bean) {
        // Copies every field one setter at a time. A null bean throws NullPointerException on the
        // first getter.
        DownloadInfoBean result = new DownloadInfoBean();
        result.setAutoRename(bean.getAutoRename());
        result.setAutoResume(bean.getAutoResume());
        result.setBakUrl(bean.getBakUrl());
        result.setCountLength(bean.getCountLength());
        result.setCourseId(bean.getCourseId());
        result.setCurrentNode(bean.getCurrentNode());
        result.setDiccodeId(bean.getDiccodeId());
        result.setVideoType(bean.getVideoType());
        result.setVideoSubject(bean.getVideoSubject());
        result.setVideoSize(bean.getVideoSize());
        result.setVideoId(bean.getVideoId());
        result.setStateInte(bean.getStateInte());
        result.setSkuId(bean.getSkuId());
        result.setReadLength(bean.getReadLength());
        result.setProgress(bean.getProgress());
        result.setPicpath(bean.getPicpath());
        result.setIsSwitchNode(bean.getIsSwitchNode());
        result.setId(bean.getId());
        result.setFileSavePath(bean.getFileSavePath());
        result.setFileName(bean.getFileName());
        result.setFileLength(bean.getFileLength());
        result.setDownloadUrl(bean.getDownloadUrl());
        result.setDiccodeName(bean.getDiccodeName());
        result.setSelected(bean.getSelected());
        result.setListener(bean.getListener());
        return result;
    }

    @Override
    public void startAll() {
        // Here 'start all' deletes: it forwards to startByState(0), which removes the listed tasks
        // from the storage manager.
        startByState(0);
    }

    @Override
    public void pauseAll(DownloadCallback callback) {
        pauseByState(callback, 0);
    }

    @Override
    public void pauseByState(DownloadCallback callback, int state) {
        // Pauses by handing the state's task list, from the static getListByType, to the storage
        // manager's updateList. A non-null callback then gets onComplete, and there is no error
        // path.
        DownloadManager.getInstance().updateList(DownloadManager.getListByType(state));
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void deleteCourses(List<DownLoadCourse> courses) {
        // For example, a course with diccodeId 0 and courseId 57 goes to deleteByCourseId with 57.
        // A null list throws when the loop starts.
        for (DownLoadCourse downLoadCourse : courses) {
            if (downLoadCourse.getDiccodeId() > 0) {
                DownloadCleaner.deleteByDiccodeId(context, DownloadVideoDao.getInstance(), DownloadCourseDao.getInstance(), downLoadCourse.getDiccodeId());
            } else {
                DownloadCleaner.deleteByCourseId(context, DownloadVideoDao.getInstance(), DownloadCourseDao.getInstance(), downLoadCourse.getCourseId());
            }
        }
    }

    @Override
    public void deleteVideos(List<DownLoadVideo> videos) {
        for (DownLoadVideo downLoadVideo : videos) {
            String videoFilePath = downLoadVideo.getFilePath();
            Log.e("deleteFileAndDBbyDicId", "  videoFilePath:" + videoFilePath + " videoId:" + downLoadVideo.getId());
            // The file is deleted first and the row, looked up by duiaId, second. The row deletion
            // does not depend on the result of the file call.
            FileUtils.deleteFile(videoFilePath);
            DownloadVideoDao.getInstance().deleteByDuiaId(downLoadVideo.getDuiaId());
        }
    }

    /**
     * 缓存
     *
     * @param callback 接口
     */
    @Override
    public void addTask(boolean onlyWifi, int type, int skuId, int courseId, String title, String content, String url, String path, int vid, TaskCallback callback) {
        // The object from TaskDownloader.getInstance is configured with setTask and then started,
        // so setTask must come before start. The onlyWifi flag goes straight to start.
        TaskDownloader td = TaskDownloader.getInstance(context);
        td.setTask(callback, type, skuId, courseId, title, path, content, url, vid);
        td.start(onlyWifi);
    }

    /**
     * 缓存
     *
     * @param callback 接口
     */
    @Override
    public void addTask(boolean onlyWifi, int type, int skuId, int courseId, String title, String url, TaskCallback callback) {
        TaskDownloader td = TaskDownloader.getInstance(context);
        td.setTask(callback, type, skuId, courseId, title, url);
        td.start(onlyWifi);
    }

    /**
     * 缓存
     *
     * @param callback 接口
     */
    @Override
    public void addTask(boolean onlyWifi, int type, int skuId, int courseId, String title, String content, String url, String path, TaskCallback callback) {
        TaskDownloader td = TaskDownloader.getInstance(context);
        td.setTask(callback, type, skuId, courseId, title, path, content, url);
        td.start(onlyWifi);
    }

    /**
     * 缓存
     *
     * @param callback 接口
     */
    @Override
    public void addTask(int type, int skuId, int courseId, String title, String content, String url, String path, int vid, TaskCallback callback) {
        // Like the other overloads without the flag, this starts the task with false.
        TaskDownloader td = TaskDownloader.getInstance(context);
        td.setTask(callback, type, skuId, courseId, title, content, url, path, vid);
        td.start(false);
    }

    /**
     * 缓存
     *
     * @param callback 接口
     */
    @Override
    public void addTask(int type, int skuId, int courseId, String title, String content, String url, String path, TaskCallback callback) {
        TaskDownloader td = TaskDownloader.getInstance(context);
        td.setTask(callback, type, skuId, courseId, title, content, url, path);
        td.start(false);
    }

    /**
     * 缓存
     *
     * @param callback 接口
     */
    @Override
    public void addTask(int type, int skuId, int courseId, String title, String url, TaskCallback callback) {
        TaskDownloader td = TaskDownloader.getInstance(context);
        td.setTask(callback, type, skuId, courseId, title, url);
        td.start(false);
    }

    @Override
    public DownloadInfoBean getDownloadInfo(int taskId) {
        // taskId is used as a position in the list from getAllUnfinished, so 0 returns the first
        // unfinished task. An index past the end makes List.get throw IndexOutOfBoundsException.
        return toExternalBean(
                DownloadManager.getInstance().getAllUnfinished().get(taskId));
    }


    @Override
    public void addDownloads(List<DownloadInfoBean> beans) {
        List<com.evdanix.video.bean.DownloadInfoBean> localBeans = new ArrayList<>();
        Iterator<DownloadInfoBean> it = beans.iterator();
        while (it.hasNext()) {
            DownloadInfoBean bean = it.next();
            try {
                // The result of findByDuiaId is not kept, so the call acts only as a check. An
                // exception from it, from parsing videoId, or from toLocalBean skips that bean;
                // for example, videoId "abc" fails Integer.valueOf, so the bean stays in beans and
                // is not saved.
                DownloadVideoDao.getInstance().findByDuiaId((long) Integer.valueOf(bean.getVideoId()).intValue());
                localBeans.add(toLocalBean(bean));
                // Removing through the iterator lets the loop shrink the caller's list without a
                // ConcurrentModificationException. It happens only after the bean has been added
                // to localBeans.
                it.remove();
            } catch (Exception e) {
                //出错的任务留在原列表中，不保存
            }
        }
        // All converted beans are saved together in one call after the loop, even when the list is
        // empty.
        DownloadManager.getInstance().saveList(localBeans);
    }

    @Override
    public void downloadVideo(DownloadInfoBean bean, DownloadCallback callback, int position) {
        // The starter is fetched up front with the callback, but only the state-4 restart branch
        // uses it.
        DownloadStarter instance = DownloadStarter.getInstance(context, callback);
        // A state outside 0 to 4 matches no case, so nothing happens and the callback is not
        // called.
        switch (bean.getStateInte()) {
            case 0:
            case 1:
                try {
                    com.evdanix.video.bean.DownloadInfoBean downloadInfoBean = toLocalBean(bean);
                    // Errors are logged and ignored here, so onComplete still fires when the
                    // delete failed; the same holds for the insert in states 2 and 3.
                    DownloadManager.getInstance().deleteVideo(downloadInfoBean);
                } catch (Exception e) {
                    Log.e("NewDownloadActivity", "initOpration downloadVideo Loading" + e.getMessage(), e);
                }
                if (callback != null) {
                    callback.onComplete();
                }
                break;

            case 2:
            case 3:
                try {
                    com.evdanix.video.bean.DownloadInfoBean downloadInfoBean = toLocalBean(bean);
                    DownloadManager.getInstance().insertCourse(downloadInfoBean);
                } catch (Exception e) {
                    Log.e("NewDownloadActivity", "initOpration downloadVideo Loading" + e.getMessage(), e);
                }
                if (callback != null) {
                    callback.onComplete();
                }
                break;
            case 4:
                // With no network, the callback receives the ssx_no_net text through onError and
                // the method returns before any state change.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    if (callback != null) {
                        callback.onError(context.getString(R.string.ssx_no_net));
                    }
                    return;
                }
                try {

                    if (bean.getStateInte() == 4) {
                        Log.e("DownloadManager", " new download activity :" + bean.getIsSwitchNode());
                        // An isSwitchNode of 2 resets the flags to 0 and state 2, may rebuild the
                        // save path, and hands the bean to switchState. Any other value restarts
                        // the download at state 0 using resourceMode.
                        if (bean.getIsSwitchNode() == 2) {
                            //修改状态
                            bean.setIsSwitchNode(0);
                            bean.setStateInte(2);
                            // If videoId does not parse as an int, parseInt throws into the catch
                            // below, which reports onError and returns without onComplete.
                            Lecture lecture = LectureDao.getInstance(context).getLecture(context, Integer.parseInt(bean.getVideoId()));

                            String filePath;
                            String pathName;
                            // Without an external card, the path is rebuilt only when the
                            // preference still selects the external card, and the DAO row is
                            // updated with false.
                            if (!SdCardUtils.hasExtSdCard(context)) {
                                if (StoragePrefs.isExtSdCardSelected(context)) {
                                    pathName = LectureFileUtils.getVideoDir(context, lecture);
                                    filePath = pathName + "/" + lecture.getId() + ".mp4";
                                    bean.setFileSavePath(filePath);
                                    DownloadVideoDao.getInstance().updateFilePath(lecture.getId(), filePath, false);
                                }
                            } else {
                                // With an external card, the path becomes the external video
                                // directory plus "/<lecture id>.mp4", so id 812 gives
                                // "<dir>/812.mp4". The bean and the DAO row change only when the
                                // saved path differs or its file is missing.
                                pathName = LectureFileUtils.getVideoDir(context, lecture, true);
                                filePath = pathName + "/" + lecture.getId() + ".mp4";
                                File file = new File(bean.getFileSavePath());
                                if (!bean.getFileSavePath().equals(filePath) || !file.exists()) {
                                    bean.setFileSavePath(filePath);
                                    DownloadVideoDao.getInstance().updateFilePath(lecture.getId(), filePath, true);
                                }
                            }
                            // The 'isShowFeedBack' preference is set to false before the converted
                            // bean goes to switchState.
                            PreferenceUtils.put(context, "isShowFeedBack", false);
                            DownloadManager.getInstance().switchState(toLocalBean(bean));
                        } else {
                            Log.e("NewDownloadAcctivity", "点击下载视频失败重新连接节点：");
                            bean.setStateInte(0);
                            // Uses the resource mode fixed at construction, not the current config
                            // value.
                            instance.start(toLocalBean(bean), resourceMode);
                        }
                    } else {
                        bean.setStateInte(2);
                        bean.setIsSwitchNode(1);
                        PreferenceUtils.put(context, "isShowFeedBack", false);
                        DownloadManager.getInstance().switchState(toLocalBean(bean));
                    }
                } catch (Exception e) {
                    Log.e("NewDownloadActivity", "downloadVideo FAILURE " + e.getMessage(), e);
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                    return;
                }
                // onComplete is called only when the retry above did not throw.
                if (callback != null) {
                    callback.onComplete();
                }
                break;
        }
    }

    @Override
    public List<DownloadInfoBean> getDownloadInfos(int state) {
        List<DownloadInfoBean> externalBeans = new ArrayList<>();
        List<com.evdanix.video.bean.DownloadInfoBean> localBeans
                = DownloadManager.getInstance().getUnfinishedByType(state);
        if (localBeans != null && localBeans.size() > 0) {
            for (com.evdanix.video.bean.DownloadInfoBean localBean : localBeans) {
                externalBeans.add(toExternalBean(localBean));
            }
        }
        return externalBeans;
    }


    @Override
    public int countByState(int state) {
        // The count comes from getListByType, while getDownloadInfos lists getUnfinishedByType, so
        // a count and its matching list come from different queries. A null list counts as 0.
        List<com.evdanix.video.bean.DownloadInfoBean> localBeans = DownloadManager.getInstance().getListByType(state);
        return localBeans != null ? localBeans.size() : 0;
    }

    @Override
    public void startByState(int state) {
        // Any exception from listing or deleting is ignored, so callers get no sign of failure.
        try {
            DownloadManager.getInstance().deleteList(DownloadManager.getListByType(state));
        } catch (Exception e) {
        }
    }

    @Override
    public int countAll() {
        return countByState(0);
    }

    public com.evdanix.video.bean.DownloadInfoBean toLocalBean(DownloadInfoBean bean) {
        com.evdanix.video.bean.DownloadInfoBean result = new com.evdanix.video.bean.DownloadInfoBean();
        // A null bean yields a fresh local bean with default field values rather than null.
        if (bean != null) {
            result.setAutoRename(bean.isAutoRename());
            result.setAutoResume(bean.isAutoResume());
            result.setVideoType(bean.getVideoType());
            result.setVideoSubject(bean.getVideoSubject());
            result.setVideoSize(bean.getVideoSize());
            result.setVideoId(bean.getVideoId());
            result.setSwitchNode(bean.getIsSwitchNode());
            result.setStateInte(bean.getStateInte());
            result.setSkuId(bean.getSkuId());
            result.setSelected(bean.getSelected());
            // The listener is cast to the rxdownload DownloadListener, so a listener of another
            // type throws ClassCastException. The callers addDownloads and downloadVideo catch it.
            result.setListener((com.evdanix.video.rxdownload.listener.DownloadListener) bean.getListener());
            result.setReadLength(bean.getReadLength());
            result.setProgress(bean.getProgress());
            result.setPicpath(bean.getPicpath());
            result.setIsSwitchNode(bean.getIsSwitchNode());
            result.setId(bean.getId());
            result.setFileSavePath(bean.getFileSavePath());
            result.setFileName(bean.getFileName());
            result.setFileLength(bean.getFileLength());
            result.setDownloadUrl(bean.getDownloadUrl());
            result.setDiccodeName(bean.getDiccodeName());
            result.setDiccodeId(bean.getDiccodeId());
            result.setCurrentNode(bean.getCurrentNode());
            result.setCourseId(bean.getCourseId());
            result.setCountLength(bean.getCountLength());
            result.setBakUrl(bean.getBakUrl());
        }
        return result;
    }

    // 转换DownLoadCourse
    public DownLoadCourse copyCourse(com.evdanix.video.bean.DownLoadCourse dbCourse) {
        // A null course throws NullPointerException on the first getter.
        DownLoadCourse course = new DownLoadCourse();
        course.setCourseId(dbCourse.getCourseId());
        course.setSkuId(dbCourse.getSkuId());
        course.setPicpath(dbCourse.getPicpath());
        course.setId(dbCourse.getId());
        course.setHasrestore(dbCourse.getHasrestore());
        course.setDiccodeName(dbCourse.getDiccodeName());
        course.setDiccodeId(dbCourse.getDiccodeId());
        return course;
    }

    // 转换DownLoadVideo
    public DownLoadVideo copyVideo(com.evdanix.video.bean.DownLoadVideo dbVideo) {
        // getVideos, getVideosByState and getAllVideos call this after the lecture refresh, so
        // studyNum and videoLength carry the refreshed values whenever a lecture was found.
        DownLoadVideo video = new DownLoadVideo();
        video.setChapterId(dbVideo.getChapterId());
        video.setVideoType(dbVideo.getVideoType());
        video.setVideoSize(dbVideo.getVideoSize());
        video.setVideoPath(dbVideo.getVideoPath());
        video.setVideoLength(dbVideo.getVideoLength());
        video.setUserId(dbVideo.getUserId());
        video.setTitle(dbVideo.getTitle());
        video.setStudyNum(dbVideo.getStudyNum());
        video.setSkuId(dbVideo.getSkuId());
        video.setSavedSD(dbVideo.getIsSavedSD());
        video.setMyChapterId(dbVideo.getMyChapterId());
        video.setLecturePath(dbVideo.getLecturePath());
        video.setId(dbVideo.getId());
        video.setFilePath(dbVideo.getFilePath());
        video.setFileLength(dbVideo.getFileLength());
        video.setDuiaId(dbVideo.getDuiaId());
        video.setDownloadState(dbVideo.getDownloadState());
        video.setDiccodeName(dbVideo.getDiccodeName());
        video.setDiccodeId(dbVideo.getDiccodeId());
        video.setCoursePicPath(dbVideo.getCoursePicPath());
        video.setCourseId(dbVideo.getCourseId());
        video.setChapterName(dbVideo.getChapterName());
        return video;
    }


}
