/*
 * Uses Lancet's @Insert to hook onRequestPermissionsResult on Activity, with the receiver typed as
 * PostActivity, and records whether the user denied each requested permission with the rationale
 * no longer offered. The flags are written to a named SPUtils preferences group, keyed by
 * permission name, and then the original method body runs.
 */
package com.evdanix.community.ui.post.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * 此类使用hook的机制来监听权限请求的结果
 */
class PermissionProxy {

    /**
     * mayCreateSuper=false inserts the code only into classes that already declare the method, and
     * doesn't create new overrides.
     */
    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(value = "android.app.Activity", scope = Scope.ALL)
    static void proxyRequestPermissionsResult(
            PostActivity obj,
            int requestCode,
            String[] permissions,
            int[] grantResults
    ){
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // shouldShowRequestPermissionRationale exists only from API 23, so older versions skip the
        // recording and go straight to the original call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) obj;
            // Indexes grantResults by position in permissions, so the two arrays must be the same
            // length.
            for (int i = 0, size = permissions.length; i < size; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                boolean showRequestPermission = activity.shouldShowRequestPermissionRationale(permission);
                // DENIED with rationale false gives true; DENIED with rationale true, or any
                // GRANTED result, gives false and overwrites an earlier true.
                boolean denyAndDontAskAgain = grantResult == PackageManager.PERMISSION_DENIED && !showRequestPermission;
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + showRequestPermission);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
            }
        }
        // 继续执行原有的onRequestPermissionsResult
        Origin.callVoid();
    }
}
