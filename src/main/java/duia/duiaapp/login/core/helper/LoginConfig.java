package duia.duiaapp.login.core.helper;

/**
 * The login module's server environment: "release", "test" or "rdtest".
 */
public class LoginConfig {
    public static String api_env = "release";
}
