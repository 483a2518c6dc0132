/*
 * Maps TextBookEntity objects, each a name and a filePath under a nullable _id, to the
 * TEXT_BOOK_ENTITY table and back for greenDAO. Both data columns are nullable TEXT, so each is
 * bound only when non-null and read back as null from a NULL column. The layout rule of ordinal n,
 * bind index n+1 and cursor offset+n is shared by createTable, bindValues and readEntity.
 */
package com.evdanix.ai_class.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.ai_class.entity.TextBookEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "TEXT_BOOK_ENTITY" (the generator's plain form). */
public class TextBookEntityDao extends AbstractDao<TextBookEntity, Long> {

    public static final String TABLENAME = "TEXT_BOOK_ENTITY";

    /**
     * Ordinals 0 to 2 match the column order in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
    }

    public TextBookEntityDao(DaoConfig config) {
        super(config);
    }

    public TextBookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint. NAME and FILE_PATH accept NULL, and SQLite chooses the _id
        // rowid when NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_BOOK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT ," +
                "\"FILE_PATH\" TEXT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_BOOK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextBookEntity entity) {
        // Without clearing, a reused statement would keep an earlier book's name or path when this
        // book's value is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
    }

    /**
     * Raw Android statement counterpart; it must bind the same three indexes in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextBookEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TextBookEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, this reads _id at 0, NAME at 1 and FILE_PATH at 2, and each is checked
        // with isNull before reading.
        return new TextBookEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Refreshes an existing instance in place with the same reads as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, TextBookEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Copies the rowid into id. For a book inserted with id null when rows 1 and 2 already exist,
     * SQLite normally picks 3, and the entity's id becomes 3.
     */
    @Override
    protected final Long updateKeyAfterInsert(TextBookEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null for a null entity or for one that has not been saved yet.
     */
    @Override
    public Long getKey(TextBookEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TextBookEntity entity) {
        // True once the book has an id, set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * Allows greenDAO to change this entity in place through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
