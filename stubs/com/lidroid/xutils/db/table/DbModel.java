// Stand-in for xUtils 2 DbModel (not served): one result row of a raw query, by column name.
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {
    private final HashMap<String, String> dataMap = new HashMap<>();

    public void add(String columnName, String value) {
        dataMap.put(columnName, value);
    }

    public String getString(String columnName) {
        return dataMap.get(columnName);
    }

    public int getInt(String columnName) {
        String v = dataMap.get(columnName);
        return v == null ? 0 : (int) Double.parseDouble(v);
    }
}
