/*
 * Maps TBookRecordEntity objects to the TBOOK_RECORD_ENTITY table and back for greenDAO; each
 * holds a studentId, classId, progress, updateTime and needUpload flag. Property ordinal n is
 * column n, bind index n+1 and cursor offset+n. createTable, both bindValues overloads and both
 * readEntity forms must keep that order. The key is a nullable _id that SQLite fills on insert and
 * that updateKeyAfterInsert copies back.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.TBookRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "TBOOK_RECORD_ENTITY" (the generator's plain form). */
public class TBookRecordEntityDao extends AbstractDao<TBookRecordEntity, Long> {

    public static final String TABLENAME = "TBOOK_RECORD_ENTITY";

    /**
     * Id is the only key property. Every other field is primitive, so each of their columns is NOT
     * NULL.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentId = new Property(1, int.class, "studentId", false, "STUDENT_ID");
        public final static Property ClassId = new Property(2, int.class, "classId", false, "CLASS_ID");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property NeedUpload = new Property(5, boolean.class, "needUpload", false, "NEED_UPLOAD");
    }

    public TBookRecordEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which supplies its cloned config.
     */
    public TBookRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * _id as INTEGER PRIMARY KEY is the rowid, and NEED_UPLOAD holds the boolean as 1 or 0.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TBOOK_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"STUDENT_ID\" INTEGER NOT NULL ," +
                "\"CLASS_ID\" INTEGER NOT NULL ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"UPDATE_TIME\" INTEGER NOT NULL ," +
                "\"NEED_UPLOAD\" INTEGER NOT NULL );");
    }

    /**
     * IF EXISTS is added only when ifExists is true; without it, dropping a missing table fails.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBOOK_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TBookRecordEntity entity) {
        // Clears the previous entity's values; here only the id can be skipped, since the other
        // fields are primitives that always bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStudentId());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getUpdateTime());
        // Index 6 is ordinal 5; true binds 1 and false binds 0.
        stmt.bindLong(6, entity.getNeedUpload() ? 1L : 0L);
    }

    /**
     * Same bindings for a raw Android statement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TBookRecordEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStudentId());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getNeedUpload() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; NULL gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * With offset 0, UPDATE_TIME is read as a long at 4 and NEED_UPLOAD at 5, where any nonzero
     * value means true. Only the key is checked for NULL.
     */
    @Override
    public TBookRecordEntity readEntity(Cursor cursor, int offset) {
        return new TBookRecordEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getShort(offset + 5) != 0);
    }

    /**
     * Refreshes an instance greenDAO already holds, reading the same offsets as the constructor
     * form.
     */
    @Override
    public void readEntity(Cursor cursor, TBookRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setStudentId(cursor.getInt(offset + 1));
        entity.setClassId(cursor.getInt(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setNeedUpload(cursor.getShort(offset + 5) != 0);
    }

    /**
     * Stores the assigned rowid in the entity so later updates and deletes target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(TBookRecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Tolerates a null entity and returns null; an entity not yet inserted also gives null.
     */
    @Override
    public Long getKey(TBookRecordEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TBookRecordEntity entity) {
        // True once an id is present, either set by the caller or written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to change this entity in place through its setters.
        return true;
    }
}
