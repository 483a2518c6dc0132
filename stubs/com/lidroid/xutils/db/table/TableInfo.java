// Part of the xUtils 2 stand-in (not served): an entity class's table name, columns and id, read
// from @Table/@Column/@Id (a field named "id" or "_id" is the id when none is marked; an int or
// long id is assigned by SQLite).
package com.lidroid.xutils.db.table;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.ColumnValues;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {
    private static final ConcurrentHashMap<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    public final String tableName;
    public final LinkedHashMap<String, Field> columns = new LinkedHashMap<>();
    public final String idColumn;
    public final Field idField;
    public final boolean autoIncrement;

    private TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table != null && !table.name().isEmpty() ? table.name() : type.getName().replace('.', '_');
        Field marked = null;
        Field named = null;
        String markedColumn = null;
        String namedColumn = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                if (ColumnValues.sqlType(f.getType()) == null) continue;
                String name = columnName(f);
                if (columns.containsKey(name)) continue;
                f.setAccessible(true);
                columns.put(name, f);
                if (f.getAnnotation(Id.class) != null && marked == null) {
                    marked = f;
                    markedColumn = name;
                } else if (named == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                    named = f;
                    namedColumn = name;
                }
            }
        }
        idField = marked != null ? marked : named;
        idColumn = marked != null ? markedColumn : namedColumn;
        Class<?> t = idField == null ? null : idField.getType();
        autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String columnName(Field f) {
        Id id = f.getAnnotation(Id.class);
        if (id != null && !id.column().isEmpty()) return id.column();
        Column column = f.getAnnotation(Column.class);
        if (column != null && !column.column().isEmpty()) return column.column();
        return f.getName();
    }

    public static TableInfo get(Class<?> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    public Object getIdValue(Object entity) {
        return idField == null ? null : get(idField, entity);
    }

    /** True when the entity's id is still unset, so SQLite is to assign it. */
    public boolean idUnset(Object entity) {
        Object v = getIdValue(entity);
        return autoIncrement && (v == null || ((Number) v).longValue() < 1);
    }

    public void setAssignedId(Object entity, long rowId) {
        if (!autoIncrement) return;
        Class<?> t = idField.getType();
        try {
            if (t == int.class || t == Integer.class) {
                idField.set(entity, (int) rowId);
            } else {
                idField.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
