package com.evdanix.ai_class.hepler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the tables of the given DAOs to their current columns and keeps the rows: each table is
 * copied to a temporary one, created anew by its DAO, and the columns both versions share are
 * copied back.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            boolean existed = tableExists(db, table);
            List<String> oldColumns = existed ? columns(db, table) : new ArrayList<String>();
            if (existed) {
                // A temp table left by an interrupted run would make the rename fail, so it is
                // dropped first.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // createTable is static, so invoke gets a null receiver; true asks for IF NOT
                // EXISTS, and the name is free because the old table was renamed or never existed.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                // Any reflection failure aborts the remaining DAOs and leaves the renamed table as
                // <name>_TEMP.
                throw new RuntimeException("Cannot create table " + table, e);
            }
            if (!existed) {
                continue;
            }
            StringBuilder shared = new StringBuilder();
            StringBuilder values = new StringBuilder();
            boolean copied = false;
            Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            try {
                while (info.moveToNext()) {
                    String column = info.getString(info.getColumnIndex("name"));
                    String value;
                    if (oldColumns.contains(column)) {
                        value = "\"" + column + "\"";
                        copied = true;
                    } else if (info.getInt(info.getColumnIndex("notnull")) != 0 && info.isNull(info.getColumnIndex("dflt_value"))) {
                        // A new NOT NULL column without a default would make the copy fail, so it
                        // is filled with a value. Example: a new SCORE INTEGER NOT NULL gets 0 and
                        // a new TITLE TEXT NOT NULL gets ''; other types also get 0.
                        value = "TEXT".equalsIgnoreCase(info.getString(info.getColumnIndex("type"))) ? "''" : "0";
                    } else {
                        // Nullable or defaulted new columns are left out, so SQLite fills them
                        // with NULL or their default.
                        continue;
                    }
                    if (shared.length() > 0) {
                        shared.append(',');
                        values.append(',');
                    }
                    shared.append('"').append(column).append('"');
                    values.append(value);
                }
            } finally {
                info.close();
            }
            // When no column of the new table existed before, nothing is inserted and the old rows
            // go with the temp table.
            if (copied) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + shared + ") SELECT " + values + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> result = new ArrayList<>();
        // LIMIT 0 returns no rows, but the cursor still carries the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            for (String name : cursor.getColumnNames()) {
                result.add(name);
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
