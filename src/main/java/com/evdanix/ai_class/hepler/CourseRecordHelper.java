/*
 * Writes each lesson watch record to the local VideoRecordingBean table before sending it, so a
 * failed send leaves the row with needUpload true for the next uploadDBClassRecord pass.
 * uploadRecord handles one fresh record from the player broadcast; uploadDBClassRecord resends
 * every pending row in one request and then pulls the last seven days from the server;
 * downLoadClassRecord merges the server's rows over the local ones by lesson id. Uploads go
 * through the private upload, and storage goes through dao(), which asks DBHelper for the session
 * on each call.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.dao.VideoRecordingBeanDao;
import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The student's watch records of class lessons: kept in duia_ai_class.db (VideoRecordingBean) and
 * synced with the server, as CourseWareRecordHelper does for courseware.
 */
public class CourseRecordHelper {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile CourseRecordHelper courseRecordHelper;

    public static CourseRecordHelper getInstance() {
        if (courseRecordHelper == null) {
            synchronized (CourseRecordHelper.class) {
                if (courseRecordHelper == null) {
                    courseRecordHelper = new CourseRecordHelper();
                }
            }
        }
        return courseRecordHelper;
    }

    /**
     * Filters on all three ids although the lesson id alone is the key, so a row stored for that
     * lesson under another class or student gives null; the first match of the list is returned.
     */
    public VideoRecordingBean getRecordById(int classId, long classScheduleCourseId, int studentId) {
        List<VideoRecordingBean> records = dao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(studentId))
                .list();
        return StringUtils.hasItems(records) ? records.get(0) : null;
    }

    /**
     * Overwrites any row with the same lesson id whole, needUpload included.
     */
    public void insertRecordToDB(VideoRecordingBean record) {
        dao().insertOrReplace(record);
    }

    /**
     * Keeps the record of one watched lesson and sends it; it stays marked for upload until the
     * server has taken it.
     */
    public void uploadRecord(int userId, RecordUploadEntity entity, String courseName, String chapterName) {
        final VideoRecordingBean record = new VideoRecordingBean();
        record.setClassId(entity.getClassId());
        record.setClassScheduleCourseId((long) entity.getClassScheduleCourseId());
        record.setStudentId(entity.getStudentId());
        record.setProgress(entity.getWatchProgress());
        record.setMaxProgress(entity.getMaxProgress());
        record.setVideoLength(entity.getVideoLength());
        record.setIsFinish(entity.getIsFinish());
        record.setType(entity.getType());
        record.setCourseName(courseName);
        record.setChapterName(chapterName);
        record.setUpdateTime(System.currentTimeMillis());
        // The kept class list supplies classNo and title; a lesson of a class not in it gets
        // neither.
        ClassListBean classListBean = ClassListDataHelper.findDataById(entity.getClassId());
        if (classListBean == null) {
            // A class the student no longer has is kept locally only.
            record.setNeedUpload(false);
            // With needUpload false, getNeedUploadRecords never returns this row, so it is never
            // sent.
            insertRecordToDB(record);
            return;
        }
        record.setClassNo(classListBean.getClassNo());
        record.setTitle(classListBean.getClassTypeTitle());
        // Saved as pending before the request, so a failed send, a lost reply or a process exit
        // leaves it for the next uploadDBClassRecord.
        record.setNeedUpload(true);
        insertRecordToDB(record);
        List<RecordUploadEntity> entities = new ArrayList<>();
        entities.add(entity);
        // Sent as a one-element JSON array, the same shape the batch upload uses.
        upload(userId, new Gson().toJson(entities), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                // record is the object saved above, so this rewrites the same row with the flag
                // cleared.
                record.setNeedUpload(false);
                insertRecordToDB(record);
            }

            // Failures do nothing here: the row stays pending and the next batch resends it.
            @Override
            public void onException(BaseModel model) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /** The records the server does not have yet. */
    public List<VideoRecordingBean> getNeedUploadRecords() {
        return dao().queryBuilder().where(VideoRecordingBeanDao.Properties.NeedUpload.eq(true)).list();
    }

    /**
     * Sends the records the server does not have yet, then takes the server's records of the last
     * seven days. callbacks, when given, hears the end of the upload.
     */
    public void uploadDBClassRecord(int userId, final int studentId, final MVPModelCallbacks callbacks) {
        final List<VideoRecordingBean> pending = getNeedUploadRecords();
        if (!StringUtils.hasItems(pending)) {
            // Nothing pending, so only the download runs, from 7*24*60*60*1000L = 604,800,000 ms
            // before now; the long literal keeps the product in long. callbacks hears success at
            // once, without waiting for the download.
            downLoadClassRecord(studentId, System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L);
            if (callbacks != null) {
                callbacks.onSuccess(null);
            }
            return;
        }
        List<RecordUploadEntity> entities = new ArrayList<>();
        // Rebuilds the upload entity from each row, mapping progress back to watchProgress and
        // narrowing the lesson id to int.
        for (VideoRecordingBean record : pending) {
            RecordUploadEntity entity = new RecordUploadEntity();
            entity.setStudentId(record.getStudentId());
            entity.setClassId(record.getClassId());
            entity.setClassScheduleCourseId(record.getClassScheduleCourseId().intValue());
            entity.setVideoLength(record.getVideoLength());
            entity.setWatchProgress(record.getProgress());
            entity.setMaxProgress(record.getMaxProgress());
            entity.setIsFinish(record.getIsFinish());
            entity.setType(record.getType());
            entities.add(entity);
        }
        upload(userId, new Gson().toJson(entities), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                List<VideoRecordingBean> sent = new ArrayList<>();
                for (VideoRecordingBean record : pending) {
                    // Reloads each lesson's current row and clears the flag only if its updateTime
                    // still equals the one that was sent; a row rewritten during the request keeps
                    // needUpload true.
                    VideoRecordingBean current = dao().load(record.getClassScheduleCourseId());
                    if (current != null && Objects.equals(current.getUpdateTime(), record.getUpdateTime())) {
                        record.setNeedUpload(false);
                        sent.add(record);
                    }
                }
                // Writes the cleared rows in one transaction; an empty list writes nothing.
                dao().insertOrReplaceInTx(sent);
                // The download follows only an accepted upload; on exception or error none runs,
                // and callbacks gets the failure instead.
                downLoadClassRecord(studentId, System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L);
                if (callbacks != null) {
                    callbacks.onSuccess(data);
                }
            }

            @Override
            public void onException(BaseModel model) {
                if (callbacks != null) {
                    callbacks.onException(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callbacks != null) {
                    callbacks.onError(e);
                }
            }
        });
    }

    /**
     * Takes the server's watch records since startTime into the database. The server's records carry
     * no names: a lesson's record keeps the class, chapter and course names it has here.
     */
    public void downLoadClassRecord(int studentId, long startTime) {
        // Only onSuccess is handled; a null or empty list writes nothing. Each server row replaces
        // the local row of the same lesson whole, including its needUpload value.
        ServiceGenerator.getService(ClassApi.class).getVideoRecordingRecord(studentId, startTime)
                .compose(RxSchedulers.<BaseModel<List<VideoRecordingBean>>>compose())
                .subscribe(new BaseObserver<List<VideoRecordingBean>>() {
                    @Override
                    protected void onSuccess(List<VideoRecordingBean> data) {
                        if (StringUtils.hasItems(data)) {
                            for (VideoRecordingBean record : data) {
                                VideoRecordingBean local = dao().load(record.getClassScheduleCourseId());
                                // Names are copied only when a local row exists and the server
                                // row's courseName is null; otherwise the server's values stand.
                                if (local != null && record.getCourseName() == null) {
                                    record.setTitle(local.getTitle());
                                    record.setClassNo(local.getClassNo());
                                    record.setChapterName(local.getChapterName());
                                    record.setCourseName(local.getCourseName());
                                }
                            }
                            dao().insertOrReplaceInTx(data);
                        }
                    }
                });
    }

    /**
     * callbacks is used without a null check; both callers in this class pass one.
     */
    private static void upload(int userId, String data, final MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(ClassApi.class).uploadClassRecord(userId, data)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        callbacks.onSuccess(data);
                    }

                    @Override
                    protected void onException(BaseModel<String> model) {
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }
                });
    }

    private static VideoRecordingBeanDao dao() {
        // Fetches the DAO from DBHelper's session on each call rather than keeping it.
        return DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao();
    }
}
