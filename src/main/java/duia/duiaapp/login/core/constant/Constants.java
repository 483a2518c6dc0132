package duia.duiaapp.login.core.constant;

/**
 * The app type (sku) the login module reports to the server.
 */
public class Constants {
    private static int APPTYPE = 1;

    public static int getAPPTYPE() {
        return APPTYPE;
    }

    public static void setAPPTYPE(int appType) {
        APPTYPE = appType;
    }
}
