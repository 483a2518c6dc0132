package duia.living.sdk.core.helper.common;

import android.content.Intent;

import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.LivingLauncher;

/**
 * The live room's login hand-off: a room that asks the app to log in waits here; when the app
 * reports a login, that room opens again as the logged-in user (with the VIP flag, action 512, for
 * a sku VIP). A login the room did not ask for opens nothing.
 */
public class LivingLoginHelper {
    private static APPLivingVodBean waiting;

    public static void awaitLogin(APPLivingVodBean bean) {
        waiting = bean;
    }

    public static void livingToLoginSuccess(Intent intent, boolean isSkuVip, int userId, String userName, String picUrl) {
        APPLivingVodBean bean = waiting;
        waiting = null;
        if (bean == null) {
            return;
        }
        bean.isLogin = true;
        bean.userID = userId;
        bean.username = userName;
        bean.picUrl = picUrl;
        if (isSkuVip) {
            bean.action |= 512;
        }
        LivingLauncher.startLivingVod(bean);
    }
}
