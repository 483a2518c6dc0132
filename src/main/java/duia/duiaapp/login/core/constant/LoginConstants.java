package duia.duiaapp.login.core.constant;

/**
 * Login module settings, filled by LoginConfigHelper.LoginConfigBuilder.build().
 */
public class LoginConstants {
    /** Login method reported to the server. */
    public static int LOGINTYPE = 1;
    /** Registration source reported to the server. */
    public static String REGISTER_SOURCE = "";
    /** Prefix of third-party open ids. */
    public static String THREE_PREFIX = "";
    public static boolean IS_NEED_QQ = false;
    public static boolean IS_NEED_WEIXIN = false;
    public static boolean FACE_CHECK_IS_OPEN = false;
    /** Whether the carrier one-tap login is used; its SDK keys follow. */
    public static boolean LOING_ONEKEYLOGIN = false;
    public static String APP_ID = "";
    public static String APP_KEY = "";
    public static boolean IF_SHOULD_LOGOUT = false;
    /** Internal accounts skip the face check. */
    public static boolean Internal_permissions = false;
    /** Set when the last login registered the user; the app clears it after its register follow-up. */
    public static boolean is_register_login = false;
}
