/*
 * Checks and requests runtime permissions for storage, phone state and camera. The has* methods
 * read the current grant state through AppContext's context. The request* methods go through
 * RxPermissions, whose single Boolean is true only when every requested permission is granted. The
 * file and camera requests wrap the caller's PermissionTask, so that a denial with no rationale to
 * show opens a dialog offering the app's settings page instead of reporting back. The dialog text
 * names the permission group that was denied.
 */
package com.evdanix.cet.application;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.view.dialog.ListenDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionHelper {

    /**
     * True only when both read and write external storage are granted.
     */
    public static boolean hasExternalStoragePermission() {
        int hasWriteStoragePermission =
                ActivityCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasWritePermission = hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED;
        int hasReadStoragePermission =
                ActivityCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean hasReadPermission = hasReadStoragePermission == PackageManager.PERMISSION_GRANTED;
        return hasWritePermission && hasReadPermission;
    }

    public static boolean hasReadPhoneStatePermission() {
        int hasPermission =
                ActivityCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_PHONE_STATE);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when all three permissions (read storage, write storage, phone state) are granted.
     */
    public static boolean hasRequiredPermission() {
        return hasExternalStoragePermission() && hasReadPhoneStatePermission();
    }

    /**
     * Uses the topmost activity. When that is null or not a FragmentActivity, nothing is requested
     * and the task is never called.
     */
    public static void requestFilePermission(PermissionTask task) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof FragmentActivity) {
            requestFilePermission((FragmentActivity) activity, task);
        }
    }

    public static void requestFilePermission(FragmentActivity activity, PermissionTask task) {
        requestPermission(activity, new PermissionTask() {
            @Override
            public void onResult(boolean aBoolean) {
                // A denial where no rationale should be shown for write storage opens the settings
                // dialog instead of calling the task. A denial where the rationale can still be
                // shown reaches the task as false.
                if (!aBoolean && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionHelper.showFilePermissionDialog(activity);
                } else if (task != null) {
                    task.onResult(aBoolean);
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraAndFilePermission(FragmentActivity activity, PermissionTask task) {
        requestPermission(activity, new PermissionTask() {
            @Override
            public void onResult(boolean aBoolean) {
                // No denial ever reaches the task. The dialog appears only when either write
                // storage or camera has no rationale to show; otherwise the denial is silent.
                if (!aBoolean) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionHelper.showFileAndCameraPermissionDialog(activity);
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        PermissionHelper.showFileAndCameraPermissionDialog(activity);
                    }
                } else if (task != null) {
                    task.onResult(aBoolean);
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    public static void requestPermission(FragmentActivity activity, final PermissionTask task, String... permissions) {
        // The success consumer forwards the combined grant result. The error consumer turns any
        // failure into false, so the task always gets an answer.
        new RxPermissions(activity).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (task != null) {
                    task.onResult(aBoolean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (task != null) {
                    task.onResult(false);
                }
            }
        });
    }

    private static void showFileAndCameraPermissionDialog(Activity activity) {
        showFilePermissionDialog(activity, "存储、相机");
    }

    private static void showFilePermissionDialog(Activity activity) {
        showFilePermissionDialog(activity, "存储");
    }

    /**
     * The suffix is passed as the format argument of the dialog content. Confirm opens this app's
     * details page in system settings and dismisses the dialog; cancel only dismisses it.
     */
    private static void showFilePermissionDialog(final Activity activity, String suffix) {
        final ListenDialog alert = new ListenDialog(activity,
                activity.getString(R.string.file_permission_dialog_title),
                activity.getString(R.string.file_permission_dialog_content, suffix),
                activity.getString(R.string.file_permission_dialog_confirm),
                activity.getString(R.string.file_permission_dialog_cancel), null);
        alert.setListener(new ListenDialog.CancelClickListener() {
            @Override
            public void alertPopConcelClick() {
                alert.dismiss();
            }

            @Override
            public void alertPopComfirmClick() {
                PermissionUtils.launchAppDetailsSettings();
                alert.dismiss();
            }
        });
        alert.show();
    }


   /**
    * Callback that receives true only when every requested permission was granted.
    */
   public interface PermissionTask {

        void onResult(boolean aBoolean);

    }

}
