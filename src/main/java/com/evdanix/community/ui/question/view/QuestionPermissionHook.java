/*
 * Lancet inserts this static method's body into onRequestPermissionsResult of Activity and its
 * subclasses. For each permission result, it first saves whether that permission was denied with
 * no further prompts, keyed by permission in an SPUtils store. It then forwards the result to the
 * question activity's camera permission handler.
 */
package com.evdanix.community.ui.question.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class QuestionPermissionHook {
    /**
     * 记录每个权限是否被拒绝且不再询问，然后交给QuestionActvity处理权限结果
     */
    @Insert(value = "onRequestPermissionsResult",mayCreateSuper = false)
    @TargetClass(value = "android.app.Activity",scope = Scope.ALL)
    static void hookRequestPermissionsResult(QuestionActvity actvity, int requestCode,
                                             @NonNull String[] permissions,
                                             @NonNull int[] grantResults){
        Log.d("requestPermissionsProxy","onRequestPermissionsResultHook ");

        // shouldShowRequestPermissionRationale only exists from API 23. On older versions nothing
        // is saved, but the result is still forwarded below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //按权限保存是否被拒绝且不再询问
            Activity activity = (Activity) actvity;
            // Walks permissions and grantResults in step, so grantResults must be at least as long
            // as permissions.
            for (int i = 0, size = permissions.length; i < size; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                boolean showRequest = activity.shouldShowRequestPermissionRationale(permission);
                // A denial with no rationale to show is treated as deny-and-don't-ask-again. A
                // grant, or a denial that can still be asked about, stores false and so clears an
                // earlier true.
                boolean denyAndDontAskAgain = (grantResult == PackageManager.PERMISSION_DENIED && !showRequest);
                SPUtils.getInstance("DUIA_PERMISSION_ASK")
                        .put(permission, denyAndDontAskAgain);

                Log.d("requestPermissionsProxy","permission = " + permission
                + ", grantResult = " + grantResult
                + ", shouldShowRequestPermissionRationale = " + showRequest);
                Log.d("requestPermissionsProxy","denyAndDontAskAgain = " + denyAndDontAskAgain);
            }
        }
        actvity.onCameraPermissionResult(requestCode,permissions,grantResults);
    }
}
