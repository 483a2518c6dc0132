/*
 * Maps CookieResulte objects to rows of the COOKIE_RESULTE table and back for greenDAO's
 * AbstractDao, which calls these methods when it inserts, loads and refreshes entities. One column
 * order is shared by the Properties ordinals, createTable, the 1-based indexes in bindValues and
 * the 0-based cursor offsets in readEntity, so a column that is added or moved must change in all
 * of them together. The key is the auto-incremented _id: it stays null on a new entity until
 * updateKeyAfterInsert copies the row id back.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.http.cookie.CookieResulte;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "COOKIE_RESULTE" (the generator's plain form). */
public class CookieResulteDao extends AbstractDao<CookieResulte, Long> {

    public static final String TABLENAME = "COOKIE_RESULTE";

    /**
     * Column metadata for greenDAO queries; each ordinal is the column's position, so Time
     * (ordinal 3) is bound at index 4 and read at offset + 3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Resulte = new Property(2, String.class, "resulte", false, "RESULTE");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public CookieResulteDao(DaoConfig config) {
        super(config);
    }

    public CookieResulteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the plain CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COOKIE_RESULTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"URL\" TEXT ," +
                "\"RESULTE\" TEXT ," +
                "\"TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COOKIE_RESULTE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CookieResulte entity) {
        // Clearing first matters when a statement is reused. A null url or resulte is left
        // unbound, and only a cleared binding is stored as NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so NULL is inserted and AUTOINCREMENT picks the new
        // _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String resulte = entity.getResulte();
        if (resulte != null) {
            stmt.bindString(3, resulte);
        }
        // time is a primitive and is bound unconditionally, which matches its NOT NULL column.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CookieResulte entity) {
        // Binds exactly as the DatabaseStatement variant above does; the two must be kept
        // identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String resulte = entity.getResulte();
        if (resulte != null) {
            stmt.bindString(3, resulte);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset and returns null for a NULL key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CookieResulte readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so it reads offset
        // through offset + 3 in Properties order, for example 0 to 3 or 5 to 8.
        return new CookieResulte(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, CookieResulte entity, int offset) {
        // Overwrites every field of an existing instance from the cursor instead of creating a new
        // one.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResulte(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CookieResulte entity, long rowId) {
        // Stores the row id that the insert produced, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CookieResulte entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CookieResulte entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; every column has a setter, and readEntity and updateKeyAfterInsert above
        // change entities in place.
        return true;
    }
}
