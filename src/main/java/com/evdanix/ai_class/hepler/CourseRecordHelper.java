package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.dao.VideoRecordingBeanDao;
import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.StringUtils;

import java.util.List;

/**
 * The student's watch records of class lessons: kept in duia_ai_class.db (VideoRecordingBean) and
 * synced with the server, as CourseWareRecordHelper does for courseware.
 */
public class CourseRecordHelper {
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

    public VideoRecordingBean getRecordById(int classId, long classScheduleCourseId, int studentId) {
        List<VideoRecordingBean> records = dao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(studentId))
                .list();
        return StringUtils.hasItems(records) ? records.get(0) : null;
    }

    public void insertRecordToDB(VideoRecordingBean record) {
        dao().insertOrReplace(record);
    }

    /**
     * Keeps the record of one watched lesson; it stays marked for upload until the server has it.
     */
    public void uploadRecord(int userId, RecordUploadEntity entity, String courseName, String chapterName) {
        VideoRecordingBean record = new VideoRecordingBean();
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
        ClassListBean classListBean = ClassListDataHelper.findDataById(entity.getClassId());
        if (classListBean != null) {
            record.setClassNo(classListBean.getClassNo());
            record.setTitle(classListBean.getClassTypeTitle());
        }
        record.setNeedUpload(true);
        insertRecordToDB(record);
    }

    /** The records the server does not have yet. */
    public List<VideoRecordingBean> getNeedUploadRecords() {
        return dao().queryBuilder().where(VideoRecordingBeanDao.Properties.NeedUpload.eq(true)).list();
    }

    public void uploadDBClassRecord(int userId, int studentId, MVPModelCallbacks callbacks) {
        getNeedUploadRecords();
    }

    private static VideoRecordingBeanDao dao() {
        return DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao();
    }
}
