/*
 * Answers onCreateDialog for one activity stub. Lancet weaves this static method into the stub. If
 * args holds both a permissions array and a request code, the result is an
 * ApplyPermissionExplainDialog over the stub; in every other case the result is null.
 */
package com.tencent.tinker.loader.hotplug;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import com.evdanix.permission_pop.library.ApplyPermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class ActivityStubs$STDStub_07$_lancet {
    private ActivityStubs$STDStub_07$_lancet() {
    }

    @Insert(mayCreateSuper = true, value = "onCreateDialog")
    @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
    static Dialog com_evdanix_permission_pop_library_HookList_onCreateDialogHook(ActivityStubs.STDStub_07 callObject, int id, Bundle args) {
        // The decision uses args only: it must be non-null and hold both keys. Otherwise the
        // method logs and returns null, whatever the id.
        if (args != null && args.containsKey("DUIA_KEY_PERMISSIONS") && args.containsKey("DUIA_KEY_REQUEST_CODE")) {

            // If the stored value is not a String array, getStringArray returns null, and that
            // null goes straight to the dialog constructor.
            String[] permissions = args.getStringArray("DUIA_KEY_PERMISSIONS");
            int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");

            ApplyPermissionExplainDialog proxy = new ApplyPermissionExplainDialog((Activity) callObject, permissions, requestCode);
            Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
            return proxy;
        } else {
            Log.d("requestPermissionsProxy", "onCreateDialog call the super.");

            // The stub declares no onCreateDialog of its own, so the original method is Activity's,
            // which creates no dialog.
            return null;
        }
    }
}
