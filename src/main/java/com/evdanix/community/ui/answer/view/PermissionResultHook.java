/*
 * Hooked into Activity.onRequestPermissionsResult through Lancet, it records for each requested
 * permission whether the request was denied while the system no longer offers a rationale. It
 * saves that boolean under the permission name in the "DUIA_PERMISSION_ASK" SPUtils store and then
 * runs the original method. Entries are overwritten on every result, so a later grant resets the
 * flag to false.
 */
package com.evdanix.community.ui.answer.view;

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
 * 权限请求结果处理
 */

class PermissionResultHook {

    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(value = "android.app.Activity", scope = Scope.ALL)
    static void hookOnRequestPermissionsResult(AnswerActitivty answerActitivty, int requestCode, String[] permissions,
                                               int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // shouldShowRequestPermissionRationale exists only from API 23, so older devices store
        // nothing and go straight to the original method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) answerActitivty;
            // permissions and grantResults are read in parallel by index, so grantResults must be
            // at least as long as permissions.
            for (int i = 0, length = permissions.length; i < length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                boolean showRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission);
                // For example, DENIED with rationale false gives true, while DENIED with rationale
                // true, or GRANTED, gives false.
                boolean denyAndDontAskAgain = result == PackageManager.PERMISSION_DENIED && !showRequestPermissionRationale;
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + result + ", shouldShowRequestPermissionRationale = " + showRequestPermissionRationale);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
            }
        }
        // 调用原方法
        Origin.callVoid();
    }
}
