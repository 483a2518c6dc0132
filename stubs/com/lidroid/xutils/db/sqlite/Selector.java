// Stand-in for xUtils 2 Selector (not served): a SELECT on an entity's table with a bound WHERE.
package com.lidroid.xutils.db.sqlite;

/**
 * Keeps only a WHERE, one ORDER BY column and a limit, while xUtils' own Selector also offers an
 * offset and grouping.
 */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private String orderBy;
    private int limit;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) whereBuilder = WhereBuilder.b();
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) whereBuilder = WhereBuilder.b();
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy = '"' + columnName + '"' + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The statement for the given table, selecting the given expression (e.g. "*" or "COUNT(*)"). */
    public SqlInfo toSqlInfo(String tableName, String what, int forcedLimit) {
        SqlInfo info = new SqlInfo();
        StringBuilder sql = new StringBuilder("SELECT ").append(what).append(" FROM \"").append(tableName).append('"');
        if (whereBuilder != null && whereBuilder.getClause().length() > 0) {
            sql.append(" WHERE ").append(whereBuilder.getClause());
            for (Object arg : whereBuilder.getArgs()) info.addBindArg(arg);
        }
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        int n = forcedLimit > 0 ? forcedLimit : limit;
        if (n > 0) sql.append(" LIMIT ").append(n);
        info.setSql(sql.toString());
        return info;
    }
}
