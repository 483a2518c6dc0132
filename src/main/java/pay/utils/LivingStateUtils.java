package pay.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Whether a live room (duia.living) is open in this process.
 */
public class LivingStateUtils {
    public static boolean isLivingActive() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity.getClass().getName().startsWith("duia.living.")) {
                return true;
            }
        }
        return false;
    }
}
