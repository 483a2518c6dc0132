package duia.living.sdk.core.helper.jump;

import com.evdanix.living_export.APPLivingVodBean;

/** The living module's own name for the bean the app hands to the live/replay player. */
public class LivingVodBean extends APPLivingVodBean {
}
