/*
 * Builds the dialog that explains a permission request when onCreateDialog receives a bundle
 * carrying both permission keys. Otherwise it falls back to Activity's own onCreateDialog through
 * the activity's superCreateDialog.
 */
package com.evdanix.cet6.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import com.evdanix.permission_pop.library.ApplyPermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PermissionDialogProxy {

    @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
    @Insert(value = "onCreateDialog", mayCreateSuper = true)
    static Dialog createPermissionDialog(WXPayEntryActivity that, int id, Bundle b) {
        // Both keys must be present; a null bundle or a missing key goes to the default dialog
        // path.
        if (b != null &&
                b.containsKey("DUIA_KEY_PERMISSIONS") &&
                b.containsKey("DUIA_KEY_REQUEST_CODE")) {
            String[] mPermissions = b.getStringArray("DUIA_KEY_PERMISSIONS");
            int mRequestCode = b.getInt("DUIA_KEY_REQUEST_CODE");
            Dialog dialog = new ApplyPermissionExplainDialog((Activity) that, mPermissions, mRequestCode);
            Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
            return dialog;
        } else {
            Log.d("requestPermissionsProxy", "onCreateDialog call the super.");
            // superCreateDialog calls Activity.onCreateDialog directly rather than the override,
            // so this call does not loop back into the proxy.
            return that.superCreateDialog(id, b);
        }
    }
}
