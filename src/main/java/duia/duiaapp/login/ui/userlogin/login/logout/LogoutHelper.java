package duia.duiaapp.login.ui.userlogin.login.logout;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * Signs the user out of the login module; the app clears its own data in the listener.
 */
public class LogoutHelper {
    private static final LogoutHelper INSTANCE = new LogoutHelper();

    public interface OnLogoutListener {
        void onLogout();
    }

    public static LogoutHelper getInstance() {
        return INSTANCE;
    }

    public void logout(OnLogoutListener listener) {
        LoginUserInfoHelper.getInstance().resetUserInfo();
        if (listener != null) {
            listener.onLogout();
        }
    }
}
