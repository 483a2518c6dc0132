/*
 * Keeps at most one logged-in user in a local SQLite table. A single lazily built instance owns
 * the open helper. insertUserInfo wipes the table and writes the new user in one transaction, and
 * queryUserInfo reads the newest row back into a UserInfoEntity. The update methods change the row
 * whose userId matches, and deleteUserInfo empties the table. The column names in onCreate,
 * insertUserInfo and queryUserInfo must stay identical, because reads look columns up by name.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * The logged-in user's row in the usersLogin table (one row at most: a login replaces it).
 */
public class DatabaseManager {
    private static final String DB_NAME = "duia_login.db";
    private static final String TABLE = LoginContract.UsersLoginContract.TABLE;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DatabaseManager instance;

    private final LoginDbHelper helper;

    private DatabaseManager(Context context) {
        // The application context is held so this process-long singleton keeps no Activity alive.
        helper = new LoginDbHelper(context.getApplicationContext());
    }

    /**
     * The first call builds the instance from AppContextHolder's context, so that holder must be
     * set before any database use.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    public SQLiteOpenHelper getHelper() {
        return helper;
    }

    /** The stored user, or an empty entity (id 0, logged out) when there is none. */
    public static UserInfoEntity queryUserInfo(Context context) {
        UserInfoEntity user = new UserInfoEntity();
        SQLiteDatabase db = getInstance().helper.getReadableDatabase();
        // _id grows with each insert, so ordering by it descending with limit 1 picks the newest
        // row; try-with-resources closes the cursor even when a lookup throws.
        try (Cursor c = db.query(TABLE, null, null, null, null, null, "_id DESC", "1")) {
            if (c.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a
                // table without one of these columns fails here instead of returning a partial
                // user.
                user.setId(c.getInt(c.getColumnIndexOrThrow("userId")));
                user.setMobile(c.getString(c.getColumnIndexOrThrow("mobile")));
                user.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
                String pic = c.getString(c.getColumnIndexOrThrow("picUrl"));
                user.setPicUrl(pic);
                user.setPicUrlMin(pic);
                user.setPicUrlMid(pic);
                user.setQqNum(c.getString(c.getColumnIndexOrThrow("qqNumber")));
                user.setSex(c.getString(c.getColumnIndexOrThrow("sex")));
                user.setUsername(c.getString(c.getColumnIndexOrThrow("name")));
                user.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
                user.setRegistDate(c.getString(c.getColumnIndexOrThrow("registDate")));
                user.setVip(c.getInt(c.getColumnIndexOrThrow("VIP")));
                user.setProfession(c.getString(c.getColumnIndexOrThrow("profession")));
                user.setUserAddress(c.getString(c.getColumnIndexOrThrow("userAddress")));
                user.setBirthday(c.getString(c.getColumnIndexOrThrow("birthday")));
                user.setStudentId(c.getInt(c.getColumnIndexOrThrow("studentId")));
                user.setStudentName(c.getString(c.getColumnIndexOrThrow("studentName")));
                user.setAdminId(c.getLong(c.getColumnIndexOrThrow("adminId")));
                user.setType(c.getInt(c.getColumnIndexOrThrow("user_type")));
                user.setLoginToken(c.getString(c.getColumnIndexOrThrow("login_token")));
                String vip = c.getString(c.getColumnIndexOrThrow("vipEntity"));
                // A null or empty column leaves userVipEntity null; any other text is parsed by
                // Gson, which throws on malformed JSON.
                if (vip != null && !vip.isEmpty()) {
                    user.setUserVipEntity(new Gson().fromJson(vip, UserVipEntity.class));
                }
            }
        }
        return user;
    }

    /** Replaces the stored user with this one. */
    public void insertUserInfo(Context context, UserInfoEntity user) {
        ContentValues v = new ContentValues();
        v.put("userId", user.getId());
        v.put("mobile", user.getMobile());
        v.put("password", user.getPassword());
        v.put("picUrl", user.getPicUrl());
        v.put("qqNumber", user.getQqNum());
        v.put("sex", user.getSex());
        v.put("name", user.getUsername());
        v.put("email", user.getEmail());
        v.put("registDate", user.getRegistDate());
        v.put("VIP", user.getVip());
        v.put("profession", user.getProfession());
        v.put("userAddress", user.getUserAddress());
        v.put("birthday", user.getBirthday());
        v.put("studentId", user.getStudentId());
        v.put("studentName", user.getStudentName());
        v.put("adminId", user.getAdminId());
        v.put("user_type", user.getType());
        v.put("login_token", user.getLoginToken());
        // A null rights object is stored as SQL NULL rather than as the JSON text null.
        v.put("vipEntity", user.getUserVipEntity() == null ? null : new Gson().toJson(user.getUserVipEntity()));
        SQLiteDatabase db = helper.getWritableDatabase();
        // Delete and insert share one transaction, so readers never see old and new users
        // together, and a throw before setTransactionSuccessful rolls both back.
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, v);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * vipJson is written without checks; queryUserInfo later parses it as UserVipEntity JSON.
     */
    public void updateVipInfo(String vipJson, int userId) {
        ContentValues v = new ContentValues();
        v.put("vipEntity", vipJson);
        updateUserInfo(v, userId);
    }

    public void updateUserInfo(ContentValues values, int userId) {
        // Only rows whose userId equals the given id change; if the id differs from the stored
        // user, nothing is updated and no error is raised.
        helper.getWritableDatabase().update(TABLE, values, "userId = ?", new String[]{String.valueOf(userId)});
    }

    public void deleteUserInfo() {
        // With the table empty, queryUserInfo returns a blank entity with id 0.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    static class LoginDbHelper extends SQLiteOpenHelper {
        LoginDbHelper(Context context) {
            // Schema version 1; onUpgrade is empty, so raising this number would run no migration.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, mobile TEXT,"
                    + " userId INTEGER, password TEXT, picUrl TEXT, qqNumber TEXT, sex TEXT, name TEXT,"
                    + " email TEXT, registDate TEXT, VIP INTEGER, profession TEXT, userAddress TEXT,"
                    + " birthday TEXT, studentId INTEGER, studentName TEXT, adminId INTEGER, vipEntity TEXT,"
                    + " user_type INTEGER, login_token TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
