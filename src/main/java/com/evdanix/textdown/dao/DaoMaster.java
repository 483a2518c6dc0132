/*
 * Sets up the database that holds the four entity tables. It registers each DAO class under a
 * single schema version, creates or drops all four tables together, and hands out DaoSession
 * objects that share the registered DAO configuration. The open helpers create the tables when the
 * database is first opened. DevOpenHelper handles any version change by dropping every table and
 * creating it again, so all stored rows are lost on upgrade.
 */
package com.evdanix.textdown.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** greenDAO master of the text-download database (the generator's plain form). */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helper; raising it makes an existing
     * database run onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        TextDownBeanDao.createTable(db, ifNotExists);
        DownTaskEntityDao.createTable(db, ifNotExists);
        TextDownTaskInfoDao.createTable(db, ifNotExists);
        CookieResulteDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TextDownBeanDao.dropTable(db, ifExists);
        DownTaskEntityDao.dropTable(db, ifExists);
        TextDownTaskInfoDao.dropTable(db, ifExists);
        CookieResulteDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface, then delegates to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, and every session created below
        // receives that map.
        registerDaoClass(TextDownBeanDao.class);
        registerDaoClass(DownTaskEntityDao.class);
        registerDaoClass(TextDownTaskInfoDao.class);
        registerDaoClass(CookieResulteDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside the returned session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Plain CREATE TABLE is enough here because onCreate runs only for a new database
            // file.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS keeps the drop from failing on a table that an older schema never created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
