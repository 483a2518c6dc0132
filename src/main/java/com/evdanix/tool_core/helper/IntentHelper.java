package com.evdanix.tool_core.helper;

import android.os.Bundle;
import android.util.Log;

import com.evdanix.duiba.base_core.global.config.UserHelper;

/** Opens an app page by its page id, for modules that can't name the page's class. */
public class IntentHelper {
    /** The login page; the bundle carries the statistics scene and position. */
    public static final int PAGE_LOGIN = 61591;

    /** True when the page id is known and the page was started. */
    public static boolean startPage(int pageId, Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        if (pageId == PAGE_LOGIN) {
            String scene = extras.getString("scene");
            String position = extras.getString("position");
            UserHelper.INSTANCE.startDuiaLoginActivity(AppContextHolder.getContext(),
                    scene == null ? "other" : scene, position == null ? "r_other" : position, extras);
            return true;
        }
        Log.w("IntentHelper", "no page for id " + pageId);
        return false;
    }
}
