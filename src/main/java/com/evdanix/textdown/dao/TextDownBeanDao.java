/*
 * Maps TextDownBean objects to the seventeen-column TEXT_DOWN_BEAN table for greenDAO's
 * AbstractDao. bindValues fills an insert or update statement from an entity, and readEntity
 * creates or refreshes an entity from a cursor row. Every method follows the Properties order.
 * Ordinal n is bound at statement index n + 1 and read at cursor offset + n, so Title (ordinal 5)
 * goes to index 6 and comes from offset + 5. Numeric and text fields are interleaved rather than
 * grouped, which makes the indexes easy to misalign when a column is added. The auto-incremented
 * _id is the key; it is null on new entities until updateKeyAfterInsert fills it in.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO DAO of table "TEXT_DOWN_BEAN" (the generator's plain form). */
public class TextDownBeanDao extends AbstractDao<TextDownBean, Long> {

    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    /**
     * Ordinals 0 to 16 must match both the CREATE TABLE column order and the index arithmetic in
     * bindValues and readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, long.class, "courseId", false, "COURSE_ID");
        public final static Property ClassId = new Property(2, int.class, "classId", false, "CLASS_ID");
        public final static Property DownType = new Property(3, int.class, "downType", false, "DOWN_TYPE");
        public final static Property DownState = new Property(4, int.class, "downState", false, "DOWN_STATE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Filepath = new Property(6, String.class, "filepath", false, "FILEPATH");
        public final static Property Classname = new Property(7, String.class, "classname", false, "CLASSNAME");
        public final static Property CourseName = new Property(8, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ChapterName = new Property(9, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(10, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property DownUrl = new Property(11, String.class, "downUrl", false, "DOWN_URL");
        public final static Property ClassImg = new Property(12, String.class, "classImg", false, "CLASS_IMG");
        public final static Property Classtype = new Property(13, int.class, "classtype", false, "CLASSTYPE");
        public final static Property MaxReadPageNum = new Property(14, int.class, "maxReadPageNum", false, "MAX_READ_PAGE_NUM");
        public final static Property SkuId = new Property(15, int.class, "skuId", false, "SKU_ID");
        /**
         * CreateTime, the last property at ordinal 16, is bound at index 17 and read at offset +
         * 16.
         */
        public final static Property CreateTime = new Property(16, long.class, "createTime", false, "CREATE_TIME");
    }

    public TextDownBeanDao(DaoConfig config) {
        super(config);
    }

    public TextDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_DOWN_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"CLASS_ID\" INTEGER NOT NULL ," +
                "\"DOWN_TYPE\" INTEGER NOT NULL ," +
                "\"DOWN_STATE\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"FILEPATH\" TEXT ," +
                "\"CLASSNAME\" TEXT ," +
                "\"COURSE_NAME\" TEXT ," +
                "\"CHAPTER_NAME\" TEXT ," +
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," +
                "\"DOWN_URL\" TEXT ," +
                "\"CLASS_IMG\" TEXT ," +
                "\"CLASSTYPE\" INTEGER NOT NULL ," +
                "\"MAX_READ_PAGE_NUM\" INTEGER NOT NULL ," +
                "\"SKU_ID\" INTEGER NOT NULL ," +
                "\"CREATE_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_DOWN_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextDownBean entity) {
        // Clearing first matters because null strings below are left unbound; on a reused
        // statement, an uncleared slot would keep the previous entity's text instead of becoming
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id inserts NULL into _id, so AUTOINCREMENT chooses the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // courseId, classId, downType and downState are primitives bound unconditionally for their
        // NOT NULL columns; the int fields widen to long.
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getDownType());
        stmt.bindLong(5, entity.getDownState());
        // A null title leaves index 6 unbound, so NULL is stored, and readEntity turns it back
        // into null through the isNull check at offset + 5.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(7, filepath);
        }
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(8, classname);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(10, chapterName);
        }
        // chapterOrder is an int column placed between the text columns, at index 11 and cursor
        // offset + 10.
        stmt.bindLong(11, entity.getChapterOrder());
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(12, downUrl);
        }
        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(13, classImg);
        }
        // The last four columns are numeric and bound unconditionally, ending with createTime at
        // index 17.
        stmt.bindLong(14, entity.getClasstype());
        stmt.bindLong(15, entity.getMaxReadPageNum());
        stmt.bindLong(16, entity.getSkuId());
        stmt.bindLong(17, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextDownBean entity) {
        // Binds exactly as the DatabaseStatement variant above does; the two must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getDownType());
        stmt.bindLong(5, entity.getDownState());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(7, filepath);
        }
        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(8, classname);
        }
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(10, chapterName);
        }
        stmt.bindLong(11, entity.getChapterOrder());
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(12, downUrl);
        }
        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(13, classImg);
        }
        stmt.bindLong(14, entity.getClasstype());
        stmt.bindLong(15, entity.getMaxReadPageNum());
        stmt.bindLong(16, entity.getSkuId());
        stmt.bindLong(17, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id at offset and returns null for a NULL key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TextDownBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches Properties.
        // With offset 0, CREATE_TIME is read from column 16; with offset 10, it is read from
        // column 26. The text columns check isNull, while the NOT NULL numbers are read directly
        // with getLong or getInt.
        return new TextDownBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.getInt(offset + 13),
                cursor.getInt(offset + 14),
                cursor.getInt(offset + 15),
                cursor.getLong(offset + 16));
    }

    @Override
    public void readEntity(Cursor cursor, TextDownBean entity, int offset) {
        // Refreshes every field of an existing instance from the same offsets that the constructor
        // path uses.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCourseId(cursor.getLong(offset + 1));
        entity.setClassId(cursor.getInt(offset + 2));
        entity.setDownType(cursor.getInt(offset + 3));
        entity.setDownState(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilepath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapterName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChapterOrder(cursor.getInt(offset + 10));
        entity.setDownUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClassImg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClasstype(cursor.getInt(offset + 13));
        entity.setMaxReadPageNum(cursor.getInt(offset + 14));
        // skuId and the other int fields use getInt, and courseId and createTime use getLong, each
        // matching its Java field type.
        entity.setSkuId(cursor.getInt(offset + 15));
        entity.setCreateTime(cursor.getLong(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextDownBean entity, long rowId) {
        // Copies the new row id into the entity, so getKey and hasKey see it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextDownBean entity) {
        // Returns null both for a null entity and for one that has no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TextDownBean entity) {
        // Calls getId directly, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the setters used by readEntity and updateKeyAfterInsert change entities in
        // place.
        return true;
    }
}
