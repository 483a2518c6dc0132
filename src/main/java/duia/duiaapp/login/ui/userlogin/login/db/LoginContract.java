package duia.duiaapp.login.ui.userlogin.login.db;

import android.net.Uri;

/**
 * Names of the shared login store: the provider authority and the usersLogin table.
 */
public class LoginContract {
    public static final String AUTHORITY = "com.evdanix.cet.loginProvider";

    public static class UsersLoginContract {
        public static final String TABLE = "usersLogin";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }
}
