package duia.living.sdk.core.helper.jump;

import android.content.Context;

import com.evdanix.living_export.LivingLauncher;

/** Opens the live room (jumpLivingSDK) or the replay (jumpLivingHuiFang) for a LivingVodBean. */
public class LivingVodHelper {
    public static void jumpLivingSDK(Context context, LivingVodBean bean) {
        LivingLauncher.startLiving(bean);
    }

    public static void jumpLivingHuiFang(Context context, LivingVodBean bean) {
        LivingLauncher.startVod(bean);
    }
}
