/*
 * Exposes the usersLogin table of the login database to other components through the
 * ContentResolver. A static UriMatcher sorts incoming URIs into the whole table (code 1) or one
 * row addressed by a numeric id (code 2), and a static projection map limits which column names a
 * query may request. Insert and query both open the database through the helper held by
 * DatabaseManager. A successful insert notifies observers of the new row's URI, and each returned
 * cursor is registered for change notification on the URI it was queried with; delete and update
 * only log and report zero rows.
 */
package duia.duiaapp.login.ui.userlogin.login.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.ui.userlogin.login.db.DatabaseManager;
import duia.duiaapp.login.ui.userlogin.login.db.LoginContract;

import java.util.HashMap;

/**
 * 对应的数据源有关的内容提供者，处理uri，insert,delete,update,query
 */
public class LoginContentProvider extends ContentProvider {
    /**
     * Maps "usersLogin" to 1 and "usersLogin/<number>" to 2; any other path gives NO_MATCH, and
     * getType and query both switch on these codes.
     */
    public static final UriMatcher uriMatcher;

    /**
     * Each allowed column maps to itself; once set on the query builder, a requested column
     * missing from this map makes the query throw IllegalArgumentException, and a null projection
     * selects every mapped column.
     */
    public static HashMap<String, String> projectionMap;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(LoginContract.AUTHORITY, "usersLogin", 1);
        uriMatcher.addURI(LoginContract.AUTHORITY, "usersLogin/#", 2);

        projectionMap = new HashMap<>();
        projectionMap.put("_id", "_id");
        projectionMap.put("mobile", "mobile");
        projectionMap.put("userId", "userId");
        projectionMap.put("password", "password");
        projectionMap.put("picUrl", "picUrl");
        projectionMap.put("qqNumber", "qqNumber");
        projectionMap.put("sex", "sex");
        projectionMap.put("name", "name");
        projectionMap.put("email", "email");
        projectionMap.put("registDate", "registDate");
        projectionMap.put("VIP", "VIP");
        projectionMap.put("profession", "profession");
        projectionMap.put("userAddress", "userAddress");
        projectionMap.put("birthday", "birthday");
        projectionMap.put("studentId", "studentId");
        projectionMap.put("studentName", "studentName");
        projectionMap.put("adminId", "adminId");
        projectionMap.put("vipEntity", "vipEntity");
        projectionMap.put("user_type", "user_type");
        projectionMap.put("login_token", "login_token");
    }

    @Override
    public String getType(Uri uri) {
        Log.i("LoginContentProvider", "内容提供者：getType" + uri.toString());
        // Code 1 yields a directory MIME type for the whole table and code 2 an item type for one
        // row; an unmatched URI throws rather than returning null.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.loginProvider.usersLogin";
            case 2:
                return "vnd.android.cursor.item/vnd.loginProvider.usersLogin";

            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.i("LoginContentProvider", "内容提供者：delete" + uri.toString());
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Log.i("LoginContentProvider", "内容提供者：update" + uri.toString());
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Log.i("LoginContentProvider", "内容提供者：insert" + uri.toString());
        // The row always goes into usersLogin whatever URI was passed; the uri argument appears
        // only in the log and the failure message.
        SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getWritableDatabase();

        long rowId;
        if (!(db instanceof SQLiteDatabase)) {
            rowId = db.insert("usersLogin", null, contentValues);
        } else {
            rowId = NBSSQLiteInstrumentation.insert((SQLiteDatabase)db, "usersLogin", null, contentValues);
        }
        // SQLiteDatabase.insert returns -1 on failure and row ids start at 1, so a positive id
        // means success; for example rowId 5 yields CONTENT_URI with "/5" appended, and that URI
        // is what observers are notified about.
        if (rowId > 0) {
            Uri insertUri = ContentUris.withAppendedId(LoginContract.UsersLoginContract.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(insertUri, null);
            return insertUri;
        }
        // A failed insert surfaces as a SQLException instead of a null return.
        throw new SQLException("Failed to insert row into" + uri);
    }

    @Override
    public boolean onCreate() {
        Log.i("LoginContentProvider", "内容提供者：onCreate");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.i("LoginContentProvider", "内容提供者：query" + uri.toString());
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Both codes read the same table through the same column map; code 2 also adds "_id=" plus
        // the second path segment, so "usersLogin/7" becomes "_id=7", combined by the builder with
        // any caller selection.
        switch (uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables("usersLogin");
                queryBuilder.setProjectionMap(projectionMap);
                break;

            case 2:
                queryBuilder.setTables("usersLogin");
                queryBuilder.setProjectionMap(projectionMap);
                queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;

        }
        TextUtils.isEmpty(sortOrder);

        SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getWritableDatabase();

        // No grouping or having clause is used, and sortOrder passes through unchanged, so a null
        // value leaves row order to SQLite.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the resolver and the queried URI lets loaders holding this cursor learn of
        // later notifyChange calls.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
}
