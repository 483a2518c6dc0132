package com.evdanix.ai_class.ui.devicecheck.helper;

import android.app.Activity;
import android.app.AlertDialog;

import com.evdanix.ai_class.R;

/** Where the device check's title bar leads: its help, what is checked before a live class. */
public class DeviceCheckJumpHelper {

    public static void openHelp(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ai_device_check_help_title)
                .setMessage(R.string.ai_device_check_help)
                .setPositiveButton(R.string.ai_device_check_ok, null)
                .show();
    }
}
