/*
 * Opens textdown.db once, on the first getInstance call, and shares one greenDAO DaoSession for
 * all its DAOs; the application context must already be available from AppContextHolder by then.
 */
package com.evdanix.textdown.utils;

import com.evdanix.textdown.dao.DaoMaster;
import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.tool_core.helper.AppContextHolder;

/** The text-download database (textdown.db) and its one session. */
public class DbHelp {
    public static final String DB_NAME = "textdown.db";
    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile DbHelp instance;
    private final DaoSession daoSession;

    private DbHelp() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppContextHolder.getContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DbHelp getInstance() {
        if (instance == null) {
            synchronized (DbHelp.class) {
                if (instance == null) {
                    instance = new DbHelp();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
