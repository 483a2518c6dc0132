package pay.freelogin;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.utils.StringUtils;

/**
 * Small checks of the pay module.
 */
public class CommonUtils {
    /** True for a string with text that is not the word "null". */
    public static boolean checkString(String s) {
        return s != null && !s.trim().isEmpty() && !"null".equalsIgnoreCase(s.trim());
    }

    public static String getUniqueID() {
        return StringUtils.getDeviceId(AppContextHolder.getContext());
    }
}
