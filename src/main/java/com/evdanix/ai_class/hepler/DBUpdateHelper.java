/*
 * Handles schema creation and version changes for the greenDAO database. onUpgrade and onDowngrade
 * step through each version crossed and pass the DAO classes listed for that version to
 * MigrationHelper.migrate. Versions with no listed classes do nothing.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.dao.CoursewareRecordBeanDao;
import com.evdanix.ai_class.dao.DaoMaster;
import com.evdanix.ai_class.dao.TBookRecordEntityDao;
import com.evdanix.ai_class.dao.TextBookEntityDao;
import com.evdanix.ai_class.dao.VideoRecordingBeanDao;
import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public class DBUpdateHelper extends DaoMaster.OpenHelper {

    public DBUpdateHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        // Drops any existing tables first (ifExists true), then creates all tables without IF NOT
        // EXISTS, so creation always starts from an empty schema.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db,false);
        Log.d("LG","MyOpenHelper,onCreate");
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs once per version from oldVersion+1 up to newVersion. Upgrading from 3 to 6 runs
        // cases 4, 5 and 6, so a table named in several of those cases is migrated more than once.
        for (int i=oldVersion+1;i<=newVersion;i++) {
            switch (i) {
                case 1:
                    break;
                case 2:
                    MigrationHelper.migrate(((StandardDatabase)db).getSQLiteDatabase(), CourseBeanDao.class);
                    break;
                case 3:
                    MigrationHelper.migrate(((StandardDatabase)db).getSQLiteDatabase(), CoursewareRecordBeanDao.class, TextBookEntityDao.class, VideoRecordingBeanDao.class);
                    break;
                case 4:
                    break;
                case 5:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao.class, TBookRecordEntityDao.class, CoursewareRecordBeanDao.class, TextBookEntityDao.class, VideoRecordingBeanDao.class);
                    break;
                case 6:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao.class);
                    break;
                case 7:
                    MigrationHelper.migrate(((StandardDatabase) db).getSQLiteDatabase(), CourseBeanDao.class);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An old version of 0 returns with no changes.
        if (oldVersion==0)return;
        // Walks down from oldVersion to newVersion+1. Downgrading from 7 to 5 runs cases 7 and 6,
        // and the target version's own case is not run.
        for (int i=oldVersion;i>newVersion;i--) {
            switch (i) {
                case 1:
                    break;
                case 2:
                    MigrationHelper.migrate(db, CourseBeanDao.class);
                    break;
                case 3:
                    MigrationHelper.migrate(db, CoursewareRecordBeanDao.class, TextBookEntityDao.class, VideoRecordingBeanDao.class);
                    break;
                case 4:
                    break;
                case 5:
                    MigrationHelper.migrate(db, CourseBeanDao.class, TBookRecordEntityDao.class, TextBookEntityDao.class, CoursewareRecordBeanDao.class, VideoRecordingBeanDao.class);
                    break;
                case 6:
                    MigrationHelper.migrate(db, CourseBeanDao.class);
                    break;
                case 7:
                    MigrationHelper.migrate(db, CourseBeanDao.class);
                    break;
                default:
                    break;
            }
        }
    }
}
