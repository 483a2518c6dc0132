package com.evdanix.cet.activity.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * The activity type PermissionRequestProxy's onCreateDialog hook works on: it can still reach
 * Activity's own onCreateDialog when the hook does not make the dialog.
 */
public abstract class SwitchBackgroundToForegroundActivity extends Activity {

    public Dialog superOnCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }
}
