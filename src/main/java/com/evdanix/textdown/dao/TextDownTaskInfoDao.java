/*
 * Maps TextDownTaskInfo objects to the TEXT_DOWN_TASK_INFO table for greenDAO's AbstractDao, which
 * uses bindValues when writing entities and readEntity when loading rows. The ten columns follow
 * Properties order everywhere: ordinal n is statement index n + 1 and cursor offset + n. Apart
 * from the _id key, downType is the one numeric field that is a nullable Integer with a column
 * lacking NOT NULL, so both writing and reading it check for null. The other numbers, stateInte
 * through totalLenght, are primitives in NOT NULL columns, and _id stays null until
 * updateKeyAfterInsert stores the row id.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "TEXT_DOWN_TASK_INFO" (the generator's plain form). */
public class TextDownTaskInfoDao extends AbstractDao<TextDownTaskInfo, Long> {

    public static final String TABLENAME = "TEXT_DOWN_TASK_INFO";

    /**
     * Ordinals 0 to 9 fix the column order shared by createTable, bindValues and readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownUrl = new Property(1, String.class, "downUrl", false, "DOWN_URL");
        /**
         * Integer rather than int, so DownType can hold null; its column is declared without NOT
         * NULL to match.
         */
        public final static Property DownType = new Property(2, Integer.class, "downType", false, "DOWN_TYPE");
        public final static Property StateInte = new Property(3, int.class, "stateInte", false, "STATE_INTE");
        public final static Property Filepath = new Property(4, String.class, "filepath", false, "FILEPATH");
        public final static Property CourseName = new Property(5, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseId = new Property(6, long.class, "courseId", false, "COURSE_ID");
        public final static Property ClassId = new Property(7, int.class, "classId", false, "CLASS_ID");
        public final static Property ReadLength = new Property(8, long.class, "readLength", false, "READ_LENGTH");
        public final static Property TotalLenght = new Property(9, long.class, "totalLenght", false, "TOTAL_LENGHT");
    }

    public TextDownTaskInfoDao(DaoConfig config) {
        super(config);
    }

    public TextDownTaskInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, CREATE TABLE fails if the table is already present.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_TASK_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DOWN_URL\" TEXT ," +
                "\"DOWN_TYPE\" INTEGER ," +
                "\"STATE_INTE\" INTEGER NOT NULL ," +
                "\"FILEPATH\" TEXT ," +
                "\"COURSE_NAME\" TEXT ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"CLASS_ID\" INTEGER NOT NULL ," +
                "\"READ_LENGTH\" INTEGER NOT NULL ," +
                "\"TOTAL_LENGHT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_DOWN_TASK_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownTaskInfo entity) {
        // Needed on a reused statement, so that an unbound slot for a null field becomes NULL
        // rather than keeping the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id inserts NULL into _id, so AUTOINCREMENT assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(2, downUrl);
        }
        // A null downType leaves index 3 unbound and stores NULL; readEntity checks isNull at
        // offset + 2 and returns null rather than 0.
        Integer downType = entity.getDownType();
        if (downType != null) {
            stmt.bindLong(3, downType);
        }
        // stateInte is a primitive and is bound unconditionally for its NOT NULL column.
        stmt.bindLong(4, entity.getStateInte());
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(5, filepath);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
        // courseId, classId, readLength and totalLenght are primitives bound unconditionally at
        // indexes 7 to 10; classId widens from int.
        stmt.bindLong(7, entity.getCourseId());
        stmt.bindLong(8, entity.getClassId());
        stmt.bindLong(9, entity.getReadLength());
        stmt.bindLong(10, entity.getTotalLenght());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownTaskInfo entity) {
        // Binds exactly as the DatabaseStatement variant above does; keep the two in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(2, downUrl);
        }
        Integer downType = entity.getDownType();
        if (downType != null) {
            stmt.bindLong(3, downType);
        }
        stmt.bindLong(4, entity.getStateInte());
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(5, filepath);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
        stmt.bindLong(7, entity.getCourseId());
        stmt.bindLong(8, entity.getClassId());
        stmt.bindLong(9, entity.getReadLength());
        stmt.bindLong(10, entity.getTotalLenght());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id at offset and returns null for a NULL key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TextDownTaskInfo readEntity(Cursor cursor, int offset) {
        // Reads offset through offset + 9 in Properties order. The nullable columns (_id,
        // DOWN_URL, DOWN_TYPE, FILEPATH, COURSE_NAME) check isNull first, so a NULL DOWN_TYPE
        // arrives as a null Integer, while the NOT NULL numbers are read directly.
        return new TextDownTaskInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getLong(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getLong(offset + 8),
                cursor.getLong(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, TextDownTaskInfo entity, int offset) {
        // Refreshes every field of an existing instance using the same offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDownUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Same null handling as readEntity above: the isNull check keeps a NULL DOWN_TYPE from
        // becoming 0.
        entity.setDownType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStateInte(cursor.getInt(offset + 3));
        entity.setFilepath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCourseName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourseId(cursor.getLong(offset + 6));
        entity.setClassId(cursor.getInt(offset + 7));
        entity.setReadLength(cursor.getLong(offset + 8));
        entity.setTotalLenght(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextDownTaskInfo entity, long rowId) {
        // Stores the inserted row id in the entity, which from then on has a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownTaskInfo entity) {
        // Returns null for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TextDownTaskInfo entity) {
        // Calls getId directly, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; entities are changed in place through the setters used by readEntity and
        // updateKeyAfterInsert.
        return true;
    }
}
