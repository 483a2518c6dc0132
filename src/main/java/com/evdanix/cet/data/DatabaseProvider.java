/*
 * Holds two lazily opened DbUtils connections as static fields: the per-SKU user database under
 * the app's files directory and the words.db word database in the resource directory. Each getter
 * opens its database on first use and returns the same object afterwards.
 */
package com.evdanix.cet.data;

import android.content.Context;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.common.user.WordDbUnzipper;
import com.evdanix.cet.entity.User;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.util.CetPathUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;

/**
 * Database provider, maintaining different db connections.
 */
public class DatabaseProvider {
    /**
     * Schema version of the user database; raising it makes onUpgrade replay the steps from the
     * stored version upward.
     */
    private static int dbVersion = 5; //数据库版本
	private static DbUtils userDb;
	private static DbUtils wordDb;

	/**
	 * Read when the class is first loaded, so MyApp must already exist by then.
	 */
	private static Context appContext = MyApp.getInstance().getApplicationContext();
    private static int wordDbVersion=1;

	/**
	 * Obtains a connection to user database.
	 */
	public static DbUtils getUserDb() {
		if (userDb == null){
			String dbPath = appContext.getFilesDir().getAbsolutePath()
					+ File.separator + SkuConfigHelper.getSkuEnglishName()+".db";
            File file=new File(dbPath);
            if(!file.exists()){
            }
			userDb = DbUtils.create(appContext, dbPath, dbVersion, new DbUtils.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
					// Step i moves from version i to i+1, so a version 1 database opened at
					// version 5 runs cases 1 to 4; only cases 1 and 2 change the schema.
					for (int i = oldVersion; i < newVersion; i++) {
						try {
							switch (i) {
								case 1:
									dbUtils.execNonQuery("ALTER TABLE WordStateTable ADD COLUMN update_time long;");
                                    break;
                                case 2:
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN courseId int;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN videoNum string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN categoryTitle string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN lectureNum string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN chapterNum string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN zanNum string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN typeSubject string;");
                                    dbUtils.execNonQuery("ALTER TABLE VideoCourseList ADD COLUMN isTeacher string;");
                                    break;
								default:
									break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A failing step is logged, and the later steps are still
							// attempted.
							continue;
						}
					}

				}
			});
			userDb.configAllowTransaction(true);
			userDb.configDebug(false);

            try {
                // Ensures the User table exists; a failure is ignored.
                userDb.createTableIfNotExist(User.class);
            } catch (DbException e) {
            }
		}
		return userDb;
	}

	/**
	 * Obtains a connection to word database.
	 */
	public static DbUtils getWordDb() {
		if (wordDb == null) {
			String filePath = CetPathUtils.getResourceDir() + "words.db";
            // When words.db is absent, the bundled archive is copied and handed to
            // CetPathUtils.unzipAsync before the connection is opened.
            if(new File(filePath).exists()==false){
                WordDbUnzipper.getInstance().unzipWords();
            }

			// Opened at version 1 with an empty upgrade listener, so the schema comes only from
			// the shipped file.
			wordDb = DbUtils.create(appContext,filePath, wordDbVersion,
					new DbUtils.DbUpgradeListener() {

						@Override
						public void onUpgrade(DbUtils dbUtils, int oldVersion,
								int newVersion) {

						}
					});
			wordDb.configAllowTransaction(true);
			wordDb.configDebug(false);
		}
		return wordDb;
	}
}
