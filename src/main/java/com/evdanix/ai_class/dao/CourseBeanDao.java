/*
 * Maps CourseBean objects to rows of the COURSE_BEAN table and back for greenDAO's AbstractDao,
 * which drives the reads and writes. Four places describe one column layout: the Properties
 * ordinals, the column order in createTable, the bind indexes in bindValues and the cursor offsets
 * in readEntity. Ordinal n is column n, bind index n+1 and cursor offset+n. The primary key is the
 * nullable _id. updateKeyAfterInsert copies the row ID that SQLite assigns back into the entity,
 * and getKey and hasKey read it. Adding or moving a column means changing all four places
 * together.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.CourseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "COURSE_BEAN" (the generator's plain form). */
public class CourseBeanDao extends AbstractDao<CourseBean, Long> {

    /**
     * Same literal as the quoted table name in createTable and dropTable; all three must match.
     */
    public static final String TABLENAME = "COURSE_BEAN";

    /**
     * Each Property holds its ordinal, Java type, field name, whether it is the primary key, and
     * its column name. Only Id is flagged as key, and each ordinal must equal that column's
     * position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(3, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseDate = new Property(5, long.class, "courseDate", false, "COURSE_DATE");
        public final static Property CourseStartTime = new Property(6, String.class, "courseStartTime", false, "COURSE_START_TIME");
        public final static Property CourseEndTime = new Property(7, String.class, "courseEndTime", false, "COURSE_END_TIME");
        public final static Property CourseStatus = new Property(8, int.class, "courseStatus", false, "COURSE_STATUS");
        public final static Property CourseIsBuy = new Property(9, int.class, "courseIsBuy", false, "COURSE_IS_BUY");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Down_state = new Property(11, int.class, "down_state", false, "DOWN_STATE");
        public final static Property DownType = new Property(12, int.class, "downType", false, "DOWN_TYPE");
        public final static Property FilePath = new Property(13, String.class, "filePath", false, "FILE_PATH");
    }

    public CourseBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which passes its own cloned config, so this DAO works with that
     * session's identity scope.
     */
    public CourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, the statement fails if the table already exists; DaoMaster's
     * OpenHelper.onCreate passes false. _id is INTEGER PRIMARY KEY, so SQLite treats it as the
     * rowid and fills it when NULL is inserted. Primitive fields map to NOT NULL columns and
     * String fields to nullable TEXT.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CLASS_ID\" INTEGER NOT NULL ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"COURSE_NAME\" TEXT ," +
                "\"CHAPTER_NAME\" TEXT ," +
                "\"COURSE_DATE\" INTEGER NOT NULL ," +
                "\"COURSE_START_TIME\" TEXT ," +
                "\"COURSE_END_TIME\" TEXT ," +
                "\"COURSE_STATUS\" INTEGER NOT NULL ," +
                "\"COURSE_IS_BUY\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"DOWN_STATE\" INTEGER NOT NULL ," +
                "\"DOWN_TYPE\" INTEGER NOT NULL ," +
                "\"FILE_PATH\" TEXT );");
    }

    /**
     * With ifExists true, a missing table is not an error; DevOpenHelper.onUpgrade relies on that.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseBean entity) {
        // The same statement can serve many entities. Clearing first sets every slot to NULL, so a
        // null field skipped below writes NULL instead of the previous entity's value.
        stmt.clearBindings();
        // A null id stays unbound (NULL), which lets SQLite pick the rowid on insert. For example,
        // a new course with id null may become row 5, and updateKeyAfterInsert then sets its id to
        // 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based, one more than the Property ordinal: classId has ordinal 1 and
        // goes to index 2.
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getCourseId());
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        stmt.bindLong(6, entity.getCourseDate());
        String courseStartTime = entity.getCourseStartTime();
        if (courseStartTime != null) {
            stmt.bindString(7, courseStartTime);
        }
        String courseEndTime = entity.getCourseEndTime();
        if (courseEndTime != null) {
            stmt.bindString(8, courseEndTime);
        }
        stmt.bindLong(9, entity.getCourseStatus());
        stmt.bindLong(10, entity.getCourseIsBuy());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getDown_state());
        stmt.bindLong(13, entity.getDownType());
        // FILE_PATH has ordinal 13, the last column, so it binds at index 14.
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(14, filePath);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement. greenDAO
     * may use either overload, so both must bind the same values to the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getCourseId());
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        stmt.bindLong(6, entity.getCourseDate());
        String courseStartTime = entity.getCourseStartTime();
        if (courseStartTime != null) {
            stmt.bindString(7, courseStartTime);
        }
        String courseEndTime = entity.getCourseEndTime();
        if (courseEndTime != null) {
            stmt.bindString(8, courseEndTime);
        }
        stmt.bindLong(9, entity.getCourseStatus());
        stmt.bindLong(10, entity.getCourseIsBuy());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getDown_state());
        stmt.bindLong(13, entity.getDownType());
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(14, filePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds a new CourseBean from the columns starting at offset, in ordinal order. With offset
     * 0, COURSE_DATE is read at 5 and FILE_PATH at 13. Nullable TEXT columns are checked with
     * isNull so they become null, while NOT NULL columns are read directly. The constructor's
     * parameter order must match this order.
     */
    @Override
    public CourseBean readEntity(Cursor cursor, int offset) {
        return new CourseBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getInt(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getInt(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * Overwrites an instance greenDAO already holds with the row's values, reading the same
     * offsets as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, CourseBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setCourseName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCourseDate(cursor.getLong(offset + 5));
        entity.setCourseStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCourseEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseStatus(cursor.getInt(offset + 8));
        entity.setCourseIsBuy(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setDown_state(cursor.getInt(offset + 11));
        entity.setDownType(cursor.getInt(offset + 12));
        entity.setFilePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * Called after an insert with the new rowid. Storing it in the entity lets later updates and
     * deletes find the row, and the returned value becomes the key for the identity scope.
     */
    @Override
    protected final Long updateKeyAfterInsert(CourseBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has no id yet.
     */
    @Override
    public Long getKey(CourseBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * True once the entity has an id, whether it was set by hand or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(CourseBean entity) {
        return entity.getId() != null;
    }

    /**
     * Marks the entity as changeable in place, which readEntity(cursor, entity, offset) and
     * updateKeyAfterInsert do through setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
