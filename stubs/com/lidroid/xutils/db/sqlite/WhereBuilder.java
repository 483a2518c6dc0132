// Stand-in for xUtils 2 WhereBuilder (not served): builds a WHERE clause whose values are bound
// as arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(clause.length() == 0 ? null : "AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(clause.length() == 0 ? null : "OR", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (conj != null) clause.append(' ').append(conj).append(' ');
        String operator = op.trim();
        clause.append('"').append(columnName).append('"');
        if (value == null && ("=".equals(operator) || "==".equals(operator))) {
            clause.append(" IS NULL");
        } else if (value == null && ("!=".equals(operator) || "<>".equals(operator))) {
            clause.append(" IS NOT NULL");
        } else if ("in".equalsIgnoreCase(operator) || "not in".equalsIgnoreCase(operator)) {
            clause.append(' ').append(operator.toUpperCase()).append(" (");
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : toList(value);
            int i = 0;
            for (Object v : values) {
                clause.append(i++ == 0 ? "?" : ", ?");
                args.add(ColumnValues.toDb(v));
            }
            clause.append(')');
        } else {
            // Binds the value as a ? placeholder and keeps it in args, whereas xUtils 2 writes the
            // value into the clause text, so getClause here needs getArgs alongside it.
            clause.append(' ').append(operator).append(" ?");
            args.add(ColumnValues.toDb(value));
        }
        return this;
    }

    private static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<>();
        if (value != null && value.getClass().isArray()) {
            int n = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < n; i++) list.add(java.lang.reflect.Array.get(value, i));
        } else {
            list.add(value);
        }
        return list;
    }

    /**
     * Counts bound values, unlike xUtils 2, which counts conditions: an IS NULL test adds none,
     * and an IN over three values adds three.
     */
    public int getWhereItemSize() {
        return args.size();
    }

    public String getClause() {
        return clause.toString();
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}
