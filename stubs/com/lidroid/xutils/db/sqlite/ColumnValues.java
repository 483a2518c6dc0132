// Part of the xUtils 2 stand-in (not served): converts field values to and from SQLite values.
package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;

import java.util.Date;

public final class ColumnValues {
    private ColumnValues() {
    }

    /** The value bound into SQL for a Java value. */
    public static Object toDb(Object value) {
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Character) return String.valueOf(value);
        return value;
    }

    /** The SQLite column type for a Java field type, or null when the type is not stored. */
    public static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) return "TEXT";
        if (type == byte[].class) return "BLOB";
        return null;
    }

    /** Reads column index of the cursor as a value of the given Java type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object fromCursor(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            if (type == int.class || type == long.class || type == short.class || type == byte.class) return defaultNumber(type);
            if (type == float.class || type == double.class) return defaultNumber(type);
            if (type == boolean.class) return false;
            if (type == char.class) return '\0';
            return null;
        }
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == boolean.class || type == Boolean.class) {
            String s = cursor.getString(index);
            return "1".equals(s) || "true".equalsIgnoreCase(s);
        }
        if (type == String.class) return cursor.getString(index);
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (Date.class.isAssignableFrom(type)) return new Date(cursor.getLong(index));
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, cursor.getString(index));
        if (type == byte[].class) return cursor.getBlob(index);
        return null;
    }

    private static Object defaultNumber(Class<?> type) {
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == float.class) return 0f;
        return 0d;
    }
}
