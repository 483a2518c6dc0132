/*
 * Maps DownTaskEntity objects to the ten-column DOWN_TASK_ENTITY table for greenDAO's AbstractDao,
 * which calls bindValues to write entities and readEntity to build them from query rows. Every
 * method relies on the same column order. Properties ordinal n is bound at statement index n + 1
 * and read at cursor offset + n, so the table definition, both bindValues variants and both
 * readEntity variants must change together. The auto-incremented _id is the key and is null on a
 * new entity until updateKeyAfterInsert copies the row id back. The five numeric fields are
 * primitives stored in NOT NULL columns, while the four text fields may be null.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.DownTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "DOWN_TASK_ENTITY" (the generator's plain form). */
public class DownTaskEntityDao extends AbstractDao<DownTaskEntity, Long> {

    public static final String TABLENAME = "DOWN_TASK_ENTITY";

    /**
     * Ordinals 0 to 9 give the column order; for example CourseName, ordinal 9, is bound at index
     * 10 and read at offset + 9.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownUrl = new Property(3, String.class, "downUrl", false, "DOWN_URL");
        public final static Property DownType = new Property(4, int.class, "downType", false, "DOWN_TYPE");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property Start = new Property(6, long.class, "start", false, "START");
        public final static Property End = new Property(7, long.class, "end", false, "END");
        public final static Property CourseId = new Property(8, long.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(9, String.class, "courseName", false, "COURSE_NAME");
    }

    public DownTaskEntityDao(DaoConfig config) {
        super(config);
    }

    public DownTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE fails if the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_TASK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_NAME\" TEXT ," +
                "\"FILE_PATH\" TEXT ," +
                "\"DOWN_URL\" TEXT ," +
                "\"DOWN_TYPE\" INTEGER NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL ," +
                "\"START\" INTEGER NOT NULL ," +
                "\"END\" INTEGER NOT NULL ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"COURSE_NAME\" TEXT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_TASK_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownTaskEntity entity) {
        // Clearing is required when a statement is reused: a null string field below is simply not
        // bound, and only a cleared binding is written as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id inserts NULL into _id, so AUTOINCREMENT assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(4, downUrl);
        }
        // downType through courseId are primitives bound unconditionally, matching their NOT NULL
        // columns; the int values widen to long for bindLong.
        stmt.bindLong(5, entity.getDownType());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getStart());
        stmt.bindLong(8, entity.getEnd());
        stmt.bindLong(9, entity.getCourseId());
        // courseName comes after the numeric block, at index 10, the last parameter.
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(10, courseName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownTaskEntity entity) {
        // Binds exactly as the DatabaseStatement variant above does; any change must be made in
        // both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(4, downUrl);
        }
        stmt.bindLong(5, entity.getDownType());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getStart());
        stmt.bindLong(8, entity.getEnd());
        stmt.bindLong(9, entity.getCourseId());
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(10, courseName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id at offset and returns null when it is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownTaskEntity readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in Properties order. With offset 0, _id is at 0 and
        // COURSE_NAME at 9; with offset 12, they are at 12 and 21. The text columns check isNull
        // so NULL stays null, and getInt reads the two int fields.
        return new DownTaskEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getLong(offset + 6),
                cursor.getLong(offset + 7),
                cursor.getLong(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, DownTaskEntity entity, int offset) {
        // Refreshes an existing instance field by field from the same offsets that the constructor
        // path uses.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownType(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setStart(cursor.getLong(offset + 6));
        entity.setEnd(cursor.getLong(offset + 7));
        entity.setCourseId(cursor.getLong(offset + 8));
        entity.setCourseName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownTaskEntity entity, long rowId) {
        // Writes the inserted row id into the entity, which from then on has a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownTaskEntity entity) {
        // Returns null for a null entity as well as for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownTaskEntity entity) {
        // Needs a non-null entity, since it calls getId directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; readEntity and updateKeyAfterInsert above change entities through their
        // setters.
        return true;
    }
}
