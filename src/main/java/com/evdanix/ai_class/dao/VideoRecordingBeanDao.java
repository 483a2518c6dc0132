/*
 * Maps VideoRecordingBean objects to the VIDEO_RECORDING_BEAN SQLite table for greenDAO, keyed by
 * classScheduleCourseId. The ordinals in Properties fix the column order that createTable,
 * bindValues and readEntity all share: each ordinal is a cursor column after offset, and ordinal
 * plus one is its bind index. On write, greenDAO fills an insert statement through bindValues, and
 * if the key was null, updateKeyAfterInsert copies SQLite's new rowid into the entity. On read,
 * readKey and readEntity take the same columns back, turning NULL text into null and the 1/0
 * NEED_UPLOAD into a boolean. createTable must run before any of these.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.VideoRecordingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "VIDEO_RECORDING_BEAN" (the generator's plain form). */
public class VideoRecordingBeanDao extends AbstractDao<VideoRecordingBean, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out again, so renaming it here alone
     * would leave those statements on the old table.
     */
    public static final String TABLENAME = "VIDEO_RECORDING_BEAN";

    /**
     * Each Property gives ordinal, Java type, field name, primary-key flag and column name for
     * greenDAO queries. Title has ordinal 8, so it is bound at index 9 and read at offset + 8.
     */
    public static class Properties {
        /**
         * The only key column and the only nullable number, hence the boxed Long.
         */
        public final static Property ClassScheduleCourseId = new Property(0, Long.class, "classScheduleCourseId", true, "CLASS_SCHEDULE_COURSE_ID");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property StudentId = new Property(2, int.class, "studentId", false, "STUDENT_ID");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property MaxProgress = new Property(4, int.class, "maxProgress", false, "MAX_PROGRESS");
        public final static Property VideoLength = new Property(5, int.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property IsFinish = new Property(6, int.class, "isFinish", false, "IS_FINISH");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property ClassNo = new Property(9, String.class, "classNo", false, "CLASS_NO");
        public final static Property ChapterName = new Property(10, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(11, String.class, "courseName", false, "COURSE_NAME");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property NeedUpload = new Property(13, boolean.class, "needUpload", false, "NEED_UPLOAD");
    }

    public VideoRecordingBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoRecordingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false SQLite
        // fails when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes the key an alias of SQLite's rowid, so a NULL key on insert
        // gets a fresh id. Primitive fields become NOT NULL columns and Strings nullable TEXT,
        // which is why readEntity checks isNull only for the key and the four text columns.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_RECORDING_BEAN\" (" +
                "\"CLASS_SCHEDULE_COURSE_ID\" INTEGER PRIMARY KEY ," +
                "\"CLASS_ID\" INTEGER NOT NULL ," +
                "\"STUDENT_ID\" INTEGER NOT NULL ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"MAX_PROGRESS\" INTEGER NOT NULL ," +
                "\"VIDEO_LENGTH\" INTEGER NOT NULL ," +
                "\"IS_FINISH\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"CLASS_NO\" TEXT ," +
                "\"CHAPTER_NAME\" TEXT ," +
                "\"COURSE_NAME\" TEXT ," +
                "\"UPDATE_TIME\" INTEGER NOT NULL ," +
                "\"NEED_UPLOAD\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_RECORDING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoRecordingBean entity) {
        // The statement is reused across entities and null fields are skipped below, so only this
        // clear makes a skipped field NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long classScheduleCourseId = entity.getClassScheduleCourseId();
        // A null key stays unbound, so SQLite picks the rowid and updateKeyAfterInsert copies it
        // back.
        if (classScheduleCourseId != null) {
            stmt.bindLong(1, classScheduleCourseId);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getStudentId());
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getMaxProgress());
        stmt.bindLong(6, entity.getVideoLength());
        stmt.bindLong(7, entity.getIsFinish());
        stmt.bindLong(8, entity.getType());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(10, classNo);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(11, chapterName);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(12, courseName);
        }
        stmt.bindLong(13, entity.getUpdateTime());
        // true is stored as 1 and false as 0, matching the getShort != 0 read in readEntity.
        stmt.bindLong(14, entity.getNeedUpload() ? 1L : 0L);
    }

    /**
     * The same bindings for greenDAO's raw SQLiteStatement path; both forms must keep identical
     * indices and order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoRecordingBean entity) {
        stmt.clearBindings();
        Long classScheduleCourseId = entity.getClassScheduleCourseId();
        if (classScheduleCourseId != null) {
            stmt.bindLong(1, classScheduleCourseId);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getStudentId());
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getMaxProgress());
        stmt.bindLong(6, entity.getVideoLength());
        stmt.bindLong(7, entity.getIsFinish());
        stmt.bindLong(8, entity.getType());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(10, classNo);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(11, chapterName);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(12, courseName);
        }
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getNeedUpload() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VideoRecordingBean readEntity(Cursor cursor, int offset) {
        // Feeds the all-args constructor in Properties order. offset is where this table's columns
        // begin in the cursor, so a query that puts other columns first can still be read.
        // Example: NEED_UPLOAD 1 gives getShort 1 and needUpload true.
        return new VideoRecordingBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.getLong(offset + 12),
                cursor.getShort(offset + 13) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, VideoRecordingBean entity, int offset) {
        // Refills an existing object through its setters, with the same column order and null
        // handling as the constructor form.
        entity.setClassScheduleCourseId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setStudentId(cursor.getInt(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setMaxProgress(cursor.getInt(offset + 4));
        entity.setVideoLength(cursor.getInt(offset + 5));
        entity.setIsFinish(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChapterName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCourseName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setNeedUpload(cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoRecordingBean entity, long rowId) {
        // Runs after an insert so the entity carries the rowid SQLite chose, for example 57 when
        // the key was null; when a key was bound, that key is the rowid.
        entity.setClassScheduleCourseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoRecordingBean entity) {
        // Gives null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getClassScheduleCourseId() : null;
    }

    @Override
    public boolean hasKey(VideoRecordingBean entity) {
        // Unlike getKey, this needs a non-null entity; false means the row has no id yet.
        return entity.getClassScheduleCourseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO refill loaded entities in place, as the setter-based readEntity does.
        return true;
    }
}
