/*
 * Opens the class database once through DBUpdateHelper, which runs table creation or migration,
 * and shares a single greenDAO session for all DAO access.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.dao.DaoMaster;
import com.evdanix.ai_class.dao.DaoSession;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库帮助类
 *
 */
public class DBHelper {
    /**
     * 是否加密
     */
    private static final boolean ENCRYPTED = false;
    /**
     * 数据库名称
     */
    public static final String DB_NAME = "duia_ai_class.db";
    /**
     * 数据库密码
     */
    private static final String DB_PASSWORD = "password";//数据库加密密码

    /**
     * Assigned inside the lock before the volatile mDaoManager, so any caller that gets the
     * instance also sees this session.
     */
    private static DaoSession mDaoSession;
    private static volatile DBHelper mDaoManager;
    private DBHelper(){

    }

    public static DBHelper getInstance(){
        if (mDaoManager == null){

            synchronized(DBHelper.class){
                if (mDaoManager == null){
                    // Opening the writable database here triggers onCreate or onUpgrade on first
                    // use, so the first getInstance call may run migrations on the calling thread.
                    DBUpdateHelper dbUpdateHelper = new DBUpdateHelper(AppContextHolder.getContext(), DB_NAME);
                    Database db = dbUpdateHelper.getWritableDb();


                    mDaoSession = new DaoMaster(db).newSession();
                    mDaoManager = new DBHelper();
                }
            }

        }
        return mDaoManager;
    }

    public DaoSession getDaoSession(){
        return mDaoSession;
    }
}
