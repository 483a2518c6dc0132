/*
 * Sends one Umeng event, login_error, carrying the given message, with the context held by
 * AppContextHolder.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.umeng.analytics.MobclickAgent;

/**
 * Login statistics sent to Umeng.
 */
public class UmengTJHelper {
    public static void tjLoginErrorUmg(String message) {
        MobclickAgent.onEvent(AppContextHolder.getContext(), "login_error", message);
    }
}
