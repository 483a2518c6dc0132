/*
 * Singleton over the greenDAO session that stores download records. It inserts, updates and
 * deletes DownloadInfoBean rows, and it lists them by state 5 against any other state and by video
 * type. It checks for an existing record by video id, copies a bean's course fields into a
 * DownLoadCourse row, and sets the download flag on a matching DownLoadVideo row. The list queries
 * build and run inside a begun transaction that they end afterwards, and the online queries treat
 * video types 0 and 2 together.
 */
package com.evdanix.video.rxdownload.storage;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.video.bean.DaoSession;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.DownloadInfoBeanDao;
import com.evdanix.video.db.DbManager;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @ClassName: DownloadDbHelper
 */

public class DownloadDbHelper {


    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile DownloadDbHelper instance;


    /**
     * Fetched once when the singleton is built and shared by every method.
     */
    DaoSession daoSession = DbManager.getInstance(com.evdanix.video.utils.ContextHolder.getContext()).getDaoSession();


    public static DownloadDbHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadDbHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 插入一条
     * @param downLoadBean
     */
    public void saveInfo(DownloadInfoBean downLoadBean) {
        DownloadInfoBeanDao downLoadInfoDao = daoSession.getDownloadInfoBeanDao();
        // insertOrReplace overwrites any row with the same key, so saving a bean twice keeps one
        // row.
        downLoadInfoDao.insertOrReplace(downLoadBean);
        // All rows are loaded only to log their count.
        List<DownloadInfoBean> all = downLoadInfoDao.loadAll();
        if (all != null) {
            Log.e("dddd", "" + all.size());
        }
    }



    /**
     * 更新一条
     * @param downLoadBean
     */
    public void updateInfo(DownloadInfoBean downLoadBean) {
        if(downLoadBean!=null){
            daoSession.getDownloadInfoBeanDao().update(downLoadBean);
        }
    }



    public void deleteInfo(DownloadInfoBean downLoadBean) {
        daoSession.getDownloadInfoBeanDao().delete(downLoadBean);
    }


    /**
     * 根据类型查找下载完成的视频
     * @param videoType 视频类型
     * @return
     */
    public List<DownloadInfoBean> getFinishedByType(int videoType) {
        DownloadInfoBeanDao downLoadInfoDao = daoSession.getDownloadInfoBeanDao();
        Database db = downLoadInfoDao.getDatabase();
        db.beginTransaction();
        QueryBuilder<DownloadInfoBean> builder = downLoadInfoDao.queryBuilder();
        // State 5 marks a finished record in every query here; this one also needs the given type.
        builder.where(
                DownloadInfoBeanDao.Properties.StateInte.eq(5),
                DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
        List<DownloadInfoBean> infoBeans = builder.list();
        db.endTransaction();
        return infoBeans;
    }

    public List<DownloadInfoBean> getFinishedOnlineVideos() {
        DownloadInfoBeanDao downLoadInfoDao = daoSession.getDownloadInfoBeanDao();
        Database db = downLoadInfoDao.getDatabase();
        db.beginTransaction();
        QueryBuilder<DownloadInfoBean> builder = downLoadInfoDao.queryBuilder();
        // Finished records of type 2 or type 0, the two types the online lists cover.
        builder.where(
                DownloadInfoBeanDao.Properties.StateInte.eq(5),
                builder.or(DownloadInfoBeanDao.Properties.VideoType.eq(2),
                        DownloadInfoBeanDao.Properties.VideoType.eq(0)));
        List<DownloadInfoBean> infoBeans = builder.list();
        db.endTransaction();
        return infoBeans;
    }

    public DownloadInfoBean getFirstUnfinished() {
        DownloadInfoBeanDao downLoadInfoDao = daoSession.getDownloadInfoBeanDao();
        Database db = downLoadInfoDao.getDatabase();

        db.beginTransaction();
        QueryBuilder<DownloadInfoBean> builder = downLoadInfoDao.queryBuilder();
        builder.where(
                DownloadInfoBeanDao.Properties.StateInte.notEq(5));
        List<DownloadInfoBean> infoBeans = builder.list();
        db.endTransaction();

        // The first row in query order is returned, or null when every record has state 5 or the
        // table is empty.
        if(infoBeans.isEmpty()){
            return null;
        }else {
            return infoBeans.get(0);
        }
    }

    /**
     * 查重
     * @param downLoadBean
     * @return 2 if already stored, -1 if there is no download url, else 1
     */
    public int checkStatus(DownloadInfoBean downLoadBean) {
        // The record lookup comes first, so a stored video id yields 2 even when the bean has no
        // download url. The url is checked only when no record matches.
        DownloadInfoBeanDao downLoadInfoDao = daoSession.getDownloadInfoBeanDao();
        QueryBuilder<DownloadInfoBean> builder = downLoadInfoDao.queryBuilder();
        builder.where(
                DownloadInfoBeanDao.Properties.VideoId.eq(downLoadBean.getVideoId()));
        List<DownloadInfoBean> infoBeans = builder.list();
        if(infoBeans.isEmpty()){
            if(TextUtils.isEmpty(downLoadBean.getDownloadUrl())){
                return -1;
            }else {
                return 1;
            }
        }else {
            return 2;
        }
    }


    /**
     * 获取所有未完成
     * @return
     */
    public List<DownloadInfoBean> getUnfinished() {
        DownloadInfoBeanDao downLoadInfoDao = daoSession.getDownloadInfoBeanDao();
        Database db = downLoadInfoDao.getDatabase();
        db.beginTransaction();
        QueryBuilder<DownloadInfoBean> builder = downLoadInfoDao.queryBuilder();
        builder.where(
                DownloadInfoBeanDao.Properties.StateInte.notEq(5));
        List<DownloadInfoBean> infoBeans = builder.list();
        db.endTransaction();
        return infoBeans;
    }


    /**
     * 按类型获取未完成
     * @param videoType
     * @return
     */
    public List<DownloadInfoBean> getUnfinishedByType(int videoType) {
        DownloadInfoBeanDao downLoadInfoDao = daoSession.getDownloadInfoBeanDao();
        Database db = downLoadInfoDao.getDatabase();
        db.beginTransaction();
        QueryBuilder<DownloadInfoBean> builder = downLoadInfoDao.queryBuilder();
        builder.where(
                DownloadInfoBeanDao.Properties.StateInte.notEq(5),
                DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
        List<DownloadInfoBean> infoBeans = builder.list();
        db.endTransaction();
        return infoBeans;
    }

    /**
     * 获取所有在线的未完成
     * @return
     */
    public List<DownloadInfoBean> getUnfinishedOnlineVideos() {
        DownloadInfoBeanDao downLoadInfoDao = daoSession.getDownloadInfoBeanDao();
        Database db = downLoadInfoDao.getDatabase();
        db.beginTransaction();
        QueryBuilder<DownloadInfoBean> builder = downLoadInfoDao.queryBuilder();
        builder.where(
                DownloadInfoBeanDao.Properties.StateInte.notEq(5),
                builder.or(DownloadInfoBeanDao.Properties.VideoType.eq(2),
                        DownloadInfoBeanDao.Properties.VideoType.eq(0)));
        List<DownloadInfoBean> infoBeans = builder.list();
        db.endTransaction();
        return infoBeans;
    }


    /**
     * 按类型获取所有信息
     * @param videoType
     * @return
     */
    public List<DownloadInfoBean> getByType(int videoType) {
        DownloadInfoBeanDao downLoadInfoDao = daoSession.getDownloadInfoBeanDao();
        Database db = downLoadInfoDao.getDatabase();
        db.beginTransaction();
        QueryBuilder<DownloadInfoBean> builder = downLoadInfoDao.queryBuilder();
        builder.where(
                DownloadInfoBeanDao.Properties.VideoType.eq(videoType));
        // Every record of the type is returned, whatever its state.
        List<DownloadInfoBean> infoBeans = builder.list();
        db.endTransaction();
        return infoBeans;
    }


    /**
     * 保存一条课程信息
     * @param bean
     */
    public void saveCourse(DownloadInfoBean bean) {
        DownLoadCourse course = new DownLoadCourse();
        course.setPicpath(bean.getPicpath());
        course.setDiccodeName(bean.getDiccodeName());
        course.setDiccodeId(bean.getDiccodeId());
        course.setSkuId(bean.getSkuId());
        course.setCourseId(bean.getCourseId());
        // The course id doubles as the row key, so insertOrReplace keeps one course row per course
        // id.
        course.setId(bean.getCourseId());
        daoSession.getDownLoadCourseDao().insertOrReplace(course);
    }

    public void markVideoDownloaded(DownloadInfoBean bean) {
        try {
            // Matches DuiaId against the bean's video id and stores the download state as the
            // string "true".
            DownLoadVideo video = daoSession.getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.DuiaId.eq(bean.getVideoId())).unique();
            if (video != null) {
                video.setDownloadState("true");
                daoSession.getDownLoadVideoDao().update(video);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
