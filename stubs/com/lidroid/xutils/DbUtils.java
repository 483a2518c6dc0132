// Stand-in for xUtils 2 DbUtils (not served): a small ORM over a real SQLite database. Entities are
// mapped by @Table/@Column/@Id; values go into SQL as bound arguments; tables are created on first write.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.ColumnValues;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final String TAG = "DbUtils";
    private static final HashMap<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private boolean debug;
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (creating if needed) the database named dbName in the app's database directory, or at
     * dbName itself when it is an absolute path; a stored version other than dbVersion is handed to
     * the listener, then the new version is stored.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
                                              DbUpgradeListener listener) {
        DbUtils db = INSTANCES.get(dbName);
        if (db == null) {
            SQLiteDatabase sqlite;
            if (dbName.startsWith(File.separator)) {
                File file = new File(dbName);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                sqlite = SQLiteDatabase.openOrCreateDatabase(file, null);
            } else {
                sqlite = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            }
            db = new DbUtils(sqlite);
            INSTANCES.put(dbName, db);
        }
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // A new file (version 0) has nothing to migrate.
            if (oldVersion != 0 && listener != null) listener.onUpgrade(db, oldVersion, dbVersion);
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---- schema ----

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) return;
        TableInfo info = TableInfo.get(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(info.tableName).append("\" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : info.columns.entrySet()) {
            if (!first) sql.append(", ");
            first = false;
            sql.append('"').append(e.getKey()).append("\" ").append(ColumnValues.sqlType(e.getValue().getType()));
            if (e.getKey().equals(info.idColumn)) {
                sql.append(" PRIMARY KEY");
                if (info.autoIncrement) sql.append(" AUTOINCREMENT");
            }
        }
        sql.append(')');
        execNonQuery(sql.toString());
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = execQuery(new SqlInfo("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                TableInfo.get(entityType).tableName));
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS \"" + TableInfo.get(entityType).tableName + "\"");
    }

    // ---- writes ----

    public void save(Object entity) throws DbException {
        inTransaction(() -> insert(entity, false));
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        inTransaction(() -> {
            for (Object entity : entities) insert(entity, false);
        });
    }

    /** Inserts an entity without an id yet; replaces the row of one that has an id. */
    public void saveOrUpdate(Object entity) throws DbException {
        inTransaction(() -> saveOrUpdateOne(entity));
    }

    private void saveOrUpdateOne(Object entity) throws DbException {
        TableInfo info = TableInfo.get(entity.getClass());
        insert(entity, info.idField != null && !info.idUnset(entity));
    }

    private void insert(Object entity, boolean replace) throws DbException {
        createTableIfNotExist(entity.getClass());
        TableInfo info = TableInfo.get(entity.getClass());
        ContentValues values = new ContentValues();
        boolean skipId = info.idUnset(entity);
        for (Map.Entry<String, Field> e : info.columns.entrySet()) {
            if (skipId && e.getKey().equals(info.idColumn)) continue;
            put(values, e.getKey(), TableInfo.get(e.getValue(), entity));
        }
        debugSql((replace ? "REPLACE INTO " : "INSERT INTO ") + info.tableName + " " + values);
        long rowId = replace
                ? database.replace('"' + info.tableName + '"', null, values)
                : database.insert('"' + info.tableName + '"', null, values);
        if (rowId == -1) throw new DbException("could not write a row of " + info.tableName);
        if (skipId) info.setAssignedId(entity, rowId);
    }

    /** Updates the entity's row (by its id), all columns or only the ones named. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo info = TableInfo.get(entity.getClass());
        if (info.idField == null) throw new DbException(info.tableName + " has no id column");
        if (!tableIsExist(entity.getClass())) return;
        List<String> only = updateColumnNames == null || updateColumnNames.length == 0 ? null : Arrays.asList(updateColumnNames);
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : info.columns.entrySet()) {
            if (e.getKey().equals(info.idColumn)) continue;
            if (only != null && !only.contains(e.getKey())) continue;
            put(values, e.getKey(), TableInfo.get(e.getValue(), entity));
        }
        Object id = ColumnValues.toDb(info.getIdValue(entity));
        inTransaction(() -> database.update('"' + info.tableName + '"', values, '"' + info.idColumn + "\" = ?",
                new String[]{String.valueOf(id)}));
    }

    public void delete(Object entity) throws DbException {
        TableInfo info = TableInfo.get(entity.getClass());
        if (info.idField == null) throw new DbException(info.tableName + " has no id column");
        delete(entity.getClass(), WhereBuilder.b(info.idColumn, "=", info.getIdValue(entity)));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) return;
        SqlInfo sql = new SqlInfo("DELETE FROM \"" + TableInfo.get(entityType).tableName + "\"");
        if (whereBuilder != null && whereBuilder.getClause().length() > 0) {
            sql.setSql(sql.getSql() + " WHERE " + whereBuilder.getClause());
            for (Object arg : whereBuilder.getArgs()) sql.addBindArg(arg);
        }
        execNonQuery(sql);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---- reads ----

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo info = TableInfo.get(entityType);
        if (info.idField == null) throw new DbException(info.tableName + " has no id column");
        return findFirst(Selector.from(entityType).where(info.idColumn, "=", idValue));
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> list = query(selector, 1);
        return list.isEmpty() ? null : (T) list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) (List<?>) query(selector, 0);
    }

    private List<Object> query(Selector selector, int limit) throws DbException {
        List<Object> result = new ArrayList<>();
        Class<?> type = selector.getEntityType();
        if (!tableIsExist(type)) return result;
        TableInfo info = TableInfo.get(type);
        Cursor cursor = execQuery(selector.toSqlInfo(info.tableName, "*", limit));
        try {
            while (cursor.moveToNext()) result.add(toEntity(cursor, type, info));
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Object toEntity(Cursor cursor, Class<?> type, TableInfo info) throws DbException {
        try {
            java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field f = info.columns.get(cursor.getColumnName(i));
                if (f != null) TableInfo.set(f, entity, ColumnValues.fromCursor(cursor, i, f.getType()));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    public long count(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableIsExist(type)) return 0;
        Cursor cursor = execQuery(selector.toSqlInfo(TableInfo.get(type).tableName, "COUNT(*)", 0));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public DbModel findDbModelFirst(SqlInfo sqlInfo) throws DbException {
        List<DbModel> list = findDbModelAll(sqlInfo);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        List<DbModel> list = new ArrayList<>();
        Cursor cursor = execQuery(sqlInfo);
        try {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
                }
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---- raw SQL ----

    public Cursor execQuery(String sql) throws DbException {
        return execQuery(new SqlInfo(sql));
    }

    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        debugSql(sqlInfo.getSql());
        try {
            return database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        execNonQuery(new SqlInfo(sql));
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        debugSql(sqlInfo.getSql());
        try {
            database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public void close() {
        synchronized (DbUtils.class) {
            INSTANCES.values().remove(this);
        }
        database.close();
    }

    // ---- helpers ----

    private interface Work {
        void run() throws DbException;
    }

    private void inTransaction(Work work) throws DbException {
        if (!allowTransaction || database.inTransaction()) {
            work.run();
            return;
        }
        database.beginTransaction();
        try {
            work.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void debugSql(String sql) {
        if (debug) Log.d(TAG, sql);
    }

    private static void put(ContentValues values, String column, Object value) {
        Object v = ColumnValues.toDb(value);
        if (v == null) values.putNull(column);
        else if (v instanceof Integer) values.put(column, (Integer) v);
        else if (v instanceof Long) values.put(column, (Long) v);
        else if (v instanceof Short) values.put(column, (Short) v);
        else if (v instanceof Byte) values.put(column, (Byte) v);
        else if (v instanceof Float) values.put(column, (Float) v);
        else if (v instanceof Double) values.put(column, (Double) v);
        else if (v instanceof byte[]) values.put(column, (byte[]) v);
        else values.put(column, String.valueOf(v));
    }
}
