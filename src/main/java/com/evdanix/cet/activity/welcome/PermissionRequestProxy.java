/*
 * Replaces the body of onCreateDialog in classes that directly extend android.app.Activity,
 * through Lancet's insert weaving. When the dialog arguments carry both a permission list and a
 * request code, a permission-explanation dialog is built from them. Any other call falls through
 * to the activity's usual dialog creation.
 */
package com.evdanix.cet.activity.welcome;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import com.evdanix.permission_pop.library.ApplyPermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * 拦截 android.app.Activity 的 onCreateDialog：
 * 参数中带有权限申请信息时返回 ApplyPermissionExplainDialog 弹窗，
 * 否则调用原方法.
 */
class PermissionRequestProxy {

    @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
    @Insert(value = "onCreateDialog", mayCreateSuper = true)
    static android.app.Dialog onCreateDialogProxy(final SwitchBackgroundToForegroundActivity
            activity, int id, Bundle args) {
        // Both keys must be present; a null Bundle, or one holding only one of the keys, takes the
        // fallback path.
        if (args != null && args.containsKey("DUIA_KEY_PERMISSIONS")
                && args.containsKey("DUIA_KEY_REQUEST_CODE")) {
            String[] permissions = args.getStringArray("DUIA_KEY_PERMISSIONS");
            int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");
            final ApplyPermissionExplainDialog dialog =
                    new ApplyPermissionExplainDialog(activity, permissions, requestCode);
            Log.d("requestPermissionsProxy", "onCreateDialog "
                    + "ApplyPermissionExplainDialog newInstance by Activity.");
            return dialog;
        } else {
            Log.d("requestPermissionsProxy", "onCreateDialog call the super.");
            return activity.superOnCreateDialog(id, args);
        }
    }
}
