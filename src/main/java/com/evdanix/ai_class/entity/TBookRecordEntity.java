/*
 * A greenDAO entity, so each field is a column of a local table that is read and written through a
 * generated DAO. Its shape follows VideoRecordingBean's: ids, a progress, an updateTime and a
 * needUpload flag, the flag CourseRecordHelper sets true before a send and false once the server
 * takes it.
 */
package com.evdanix.ai_class.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * How far the student has read a class textbook; synced with classes/uploadClassTbookRecord and classes/downLoadTbookRecord.
 */
@Entity
public class TBookRecordEntity {
    /**
     * Boxed Long so a new row may leave it null and let the database assign the key on insert;
     * unlike VideoRecordingBean, the key is not the lesson id.
     */
    @Id
    private Long id;
    private int studentId;
    private int classId;
    private int progress;
    /**
     * A long, wide enough for a System.currentTimeMillis() stamp.
     */
    private long updateTime;
    private boolean needUpload;

    public TBookRecordEntity() {
    }

    public TBookRecordEntity(Long id, int studentId, int classId, int progress, long updateTime, boolean needUpload) {
        this.id = id;
        this.studentId = studentId;
        this.classId = classId;
        this.progress = progress;
        this.updateTime = updateTime;
        this.needUpload = needUpload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }
}
