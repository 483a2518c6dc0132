/*
 * Builds a crash tag from the version name joined with "_" and 0, with every dot turned into an
 * underscore, sends it as a Umeng event, and sets the Bugly scene tag to 0.
 */
package com.evdanix.cet.crashreport;

import android.content.Context;

import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.AppUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CrashTagReporter {

    public void reportBuglyTag(Context context) {
        Map<String, String> map = new HashMap<>();
        // replaceAll takes a regex, so the dot is escaped; for example, "2.3_0" becomes "2_3_0".
        map.put("buglyTag3", CommonUtils2.concat(new Object[]{AppUtils.getVersionName(context), "_", 0})
                .replaceAll("\\.", "_"));
        MobclickAgent.onEvent(context, "umengBuglyPatchTag3", map);
        CrashReport.setUserSceneTag(context, 0);
        Log.e("CrashReport", "CrashReport.setUserSceneTag(mContext, 0");
    }

}
