/*
 * Maps CoursewareRecordBean objects to the COURSEWARE_RECORD_BEAN table and back for greenDAO. It
 * uses the same layout rule as the other DAOs: Property ordinal n is column n, bind index n+1 and
 * cursor offset+n. Unlike the tables keyed by _id, the key here is the CLASS_SCHEDULE_COURSE_ID
 * column, so a record's key is a value the caller can set. Leaving it null lets SQLite assign one
 * on insert. The needUpload boolean is stored as the integer 1 or 0.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.CoursewareRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "COURSEWARE_RECORD_BEAN" (the generator's plain form). */
public class CoursewareRecordBeanDao extends AbstractDao<CoursewareRecordBean, Long> {

    public static final String TABLENAME = "COURSEWARE_RECORD_BEAN";

    /**
     * ClassScheduleCourseId is the only property flagged as key, and its column is named
     * CLASS_SCHEDULE_COURSE_ID rather than _id. NeedUpload is declared boolean but is held in an
     * INTEGER column.
     */
    public static class Properties {
        public final static Property ClassScheduleCourseId = new Property(0, Long.class, "classScheduleCourseId", true, "CLASS_SCHEDULE_COURSE_ID");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property StudentId = new Property(2, int.class, "studentId", false, "STUDENT_ID");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property TotalLenght = new Property(4, int.class, "totalLenght", false, "TOTAL_LENGHT");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property ClassNo = new Property(6, String.class, "classNo", false, "CLASS_NO");
        public final static Property ChapterName = new Property(7, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(8, String.class, "courseName", false, "COURSE_NAME");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property NeedUpload = new Property(10, boolean.class, "needUpload", false, "NEED_UPLOAD");
    }

    public CoursewareRecordBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession with the session's cloned config.
     */
    public CoursewareRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * As INTEGER PRIMARY KEY, CLASS_SCHEDULE_COURSE_ID is SQLite's rowid. Two records with the
     * same id cannot coexist, and a NULL id on insert receives a fresh value. NEED_UPLOAD is a NOT
     * NULL INTEGER because SQLite has no boolean type.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSEWARE_RECORD_BEAN\" (" +
                "\"CLASS_SCHEDULE_COURSE_ID\" INTEGER PRIMARY KEY ," +
                "\"CLASS_ID\" INTEGER NOT NULL ," +
                "\"STUDENT_ID\" INTEGER NOT NULL ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"TOTAL_LENGHT\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"CLASS_NO\" TEXT ," +
                "\"CHAPTER_NAME\" TEXT ," +
                "\"COURSE_NAME\" TEXT ," +
                "\"UPDATE_TIME\" INTEGER NOT NULL ," +
                "\"NEED_UPLOAD\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists true, dropping a table that is not there is not an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSEWARE_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CoursewareRecordBean entity) {
        // Clears earlier values so that, in a reused statement, the nullable strings skipped below
        // end up NULL.
        stmt.clearBindings();
        // Bound only when set. A record with classScheduleCourseId 42 is written to row 42, while
        // null leaves the choice to SQLite.
        Long classScheduleCourseId = entity.getClassScheduleCourseId();
        if (classScheduleCourseId != null) {
            stmt.bindLong(1, classScheduleCourseId);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getStudentId());
        stmt.bindLong(4, entity.getProgress());
        // Primitive ints are bound directly; index 5 is ordinal 4, the TOTAL_LENGHT column.
        stmt.bindLong(5, entity.getTotalLenght());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(7, classNo);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }
        stmt.bindLong(10, entity.getUpdateTime());
        // The boolean becomes 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(11, entity.getNeedUpload() ? 1L : 0L);
    }

    /**
     * Raw Android statement counterpart of the overload above; both must bind identical values at
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CoursewareRecordBean entity) {
        stmt.clearBindings();
        Long classScheduleCourseId = entity.getClassScheduleCourseId();
        if (classScheduleCourseId != null) {
            stmt.bindLong(1, classScheduleCourseId);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getStudentId());
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getTotalLenght());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(7, classNo);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getNeedUpload() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there yields null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds a new record from offset onward in ordinal order. With offset 0, UPDATE_TIME is read
     * as a long at 9 and NEED_UPLOAD at 10. Only the key and the four TEXT columns are checked for
     * NULL.
     */
    @Override
    public CoursewareRecordBean readEntity(Cursor cursor, int offset) {
        return new CoursewareRecordBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getLong(offset + 9),
                cursor.getShort(offset + 10) != 0);
    }

    /**
     * Refreshes an existing instance from the same offsets; the boolean is rebuilt by testing the
     * stored integer against 0.
     */
    @Override
    public void readEntity(Cursor cursor, CoursewareRecordBean entity, int offset) {
        entity.setClassScheduleCourseId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setStudentId(cursor.getInt(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setTotalLenght(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setNeedUpload(cursor.getShort(offset + 10) != 0);
    }

    /**
     * Writes the rowid back into classScheduleCourseId. When the caller supplied the id, the rowid
     * is that same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(CoursewareRecordBean entity, long rowId) {
        entity.setClassScheduleCourseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CoursewareRecordBean entity) {
        // Null for a null entity or for one whose id is not yet set.
        return entity != null ? entity.getClassScheduleCourseId() : null;
    }

    @Override
    public boolean hasKey(CoursewareRecordBean entity) {
        // True when classScheduleCourseId is set, which for this table can be before any insert.
        return entity.getClassScheduleCourseId() != null;
    }

    /**
     * Allows greenDAO to change this entity in place through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
