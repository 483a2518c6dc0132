/*
 * Maps JpushMessageEntity objects to rows of JPUSH_MESSAGE_ENTITY and back. Each field has a
 * Property whose ordinal is its cursor column after the offset, and ordinal plus one is its slot
 * in insert and update statements. createTable, both bindValues overloads and both readEntity
 * overloads therefore depend on the same order of twelve columns. The id is the SQLite row id: it
 * is null until the entity is inserted, and updateKeyAfterInsert then fills it in.
 */
package com.evdanix.notice.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.notice.model.JpushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "JPUSH_MESSAGE_ENTITY" (the generator's plain form). */
public class JpushMessageEntityDao extends AbstractDao<JpushMessageEntity, Long> {

    public static final String TABLENAME = "JPUSH_MESSAGE_ENTITY";

    /**
     * Ordinals 0 to 11 must follow the CREATE TABLE column order and the offsets used in
     * readEntity. Id is the only primary key and is stored in column _id. Query builders use these
     * properties, for example IsShow.eq(false) and orderDesc(CreateTime).
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sku = new Property(1, int.class, "sku", false, "SKU");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property TypeContent = new Property(4, String.class, "typeContent", false, "TYPE_CONTENT");
        public final static Property TypeContent2 = new Property(5, String.class, "typeContent2", false, "TYPE_CONTENT2");
        public final static Property OriginalId = new Property(6, String.class, "originalId", false, "ORIGINAL_ID");
        public final static Property EndTime = new Property(7, long.class, "endTime", false, "END_TIME");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property IsShow = new Property(9, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property NotificationId = new Property(10, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
    }

    public JpushMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public JpushMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * String fields map to nullable TEXT columns and primitive fields to NOT NULL INTEGER columns;
     * IS_SHOW holds a boolean as 0 or 1.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"JPUSH_MESSAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"SKU\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"IMAGE\" TEXT," +
                "\"TYPE_CONTENT\" TEXT," +
                "\"TYPE_CONTENT2\" TEXT," +
                "\"ORIGINAL_ID\" TEXT," +
                "\"END_TIME\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"IS_SHOW\" INTEGER NOT NULL ," +
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," +
                "\"CREATE_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPUSH_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JpushMessageEntity entity) {
        // Clearing is needed because a null id or null string is skipped rather than bound. A
        // reused statement would otherwise carry the previous entity's values into those slots.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns a new row id to the INTEGER PRIMARY
        // KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSku());
        bindString(stmt, 3, entity.getTitle());
        bindString(stmt, 4, entity.getImage());
        bindString(stmt, 5, entity.getTypeContent());
        bindString(stmt, 6, entity.getTypeContent2());
        bindString(stmt, 7, entity.getOriginalId());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getIsShow() ? 1L : 0L);
        stmt.bindLong(11, entity.getNotificationId());
        stmt.bindLong(12, entity.getCreateTime());
    }

    /**
     * Leaves the slot unbound for null, which after clearBindings makes the column NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * This overload must bind exactly the same slots as the DatabaseStatement one, since either
     * may be used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JpushMessageEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSku());
        if (entity.getTitle() != null) stmt.bindString(3, entity.getTitle());
        if (entity.getImage() != null) stmt.bindString(4, entity.getImage());
        if (entity.getTypeContent() != null) stmt.bindString(5, entity.getTypeContent());
        if (entity.getTypeContent2() != null) stmt.bindString(6, entity.getTypeContent2());
        if (entity.getOriginalId() != null) stmt.bindString(7, entity.getOriginalId());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getIsShow() ? 1L : 0L);
        stmt.bindLong(11, entity.getNotificationId());
        stmt.bindLong(12, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; column 0 after it holds
        // _id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public JpushMessageEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which is the column order. Only the
        // nullable columns are null-checked, and IS_SHOW reads any non-zero value as true.
        return new JpushMessageEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getLong(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getShort(offset + 9) != 0,
                cursor.getInt(offset + 10),
                cursor.getLong(offset + 11));
    }

    @Override
    public void readEntity(Cursor cursor, JpushMessageEntity entity, int offset) {
        // Refreshes an existing instance in place with the same column reads as the constructor
        // form.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSku(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTypeContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTypeContent2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOriginalId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setIsShow(cursor.getShort(offset + 9) != 0);
        entity.setNotificationId(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(JpushMessageEntity entity, long rowId) {
        // After inserting an entity whose id was null, its id is set to the new row id, so a later
        // update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JpushMessageEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(JpushMessageEntity entity) {
        // Unlike getKey, this throws on a null entity instead of returning false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update(entity), which checkImportantNotice uses to store isShow
        // after a notice is handed out.
        return true;
    }
}
