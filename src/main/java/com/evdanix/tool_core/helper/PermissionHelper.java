/*
 * Checks runtime permissions and asks the system only for the ones not yet held. With none
 * missing, onGranted runs at once. Otherwise a headless RequestFragment is attached to the
 * activity, given the callback and the missing names, and the system request is started from it.
 * The fragment's onRequestPermissionsResult reports the outcome and then removes the fragment. An
 * activity that is not a FragmentActivity gets no request, and onDenied receives every missing
 * permission.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permissions: onGranted when all are held (asking for the missing ones first), else
 * onDenied with the ones refused.
 */
public class PermissionHelper {
    private static final String TAG = "tool_core_permission";
    private static final int REQUEST_CODE = 0x7e1;

    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // The request goes through the support FragmentManager, which only a FragmentActivity has.
        if (!(activity instanceof FragmentActivity)) {
            callback.onDenied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.permissions, REQUEST_CODE);
    }

    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, callback, permissions);
    }

    /** Headless fragment that receives the answer to the system request. */
    public static class RequestFragment extends Fragment {
        /**
         * Set by requestPermissions and not kept when the framework re-creates the fragment; with
         * a null callback the result handler returns without answering.
         */
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            // An empty result means the request was interrupted, so every permission that was
            // asked for is counted as denied.
            if (perms.length == 0) {
                Collections.addAll(denied, permissions);
            }
            for (int i = 0; i < perms.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perms[i]);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
