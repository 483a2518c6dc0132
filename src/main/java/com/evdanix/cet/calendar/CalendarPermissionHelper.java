/*
 * Asks for calendar access and reports back through the success callback whether the user grants
 * or refuses it. If WRITE_CALENDAR is already held, the callback runs at once. Otherwise
 * RxPermissions prompts for write and read access, and a refusal also shows a long toast. A
 * request error is only logged and does not call the callback.
 */
package com.evdanix.cet.calendar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.SuccessCallback;
import com.evdanix.library.duia_utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 日历权限申请类
 */
public class CalendarPermissionHelper {

  public void requestCalendarPermission(FragmentActivity activity, SuccessCallback successCallback) {
    boolean isGranted = ActivityCompat.checkSelfPermission(activity.getApplicationContext(),
        Manifest.permission.WRITE_CALENDAR)
        == PackageManager.PERMISSION_GRANTED;


    if (isGranted) {
      successCallback.onSuccess(null);
    } else {
      // RxPermissions emits one Boolean, which is true only when both requested permissions are
      // granted.
      new RxPermissions(activity)
          .request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR).subscribe(
          granted -> handlePermissionResult(successCallback, activity, granted),
          CalendarPermissionHelper::logPermissionError);
    }

  }

  private static void handlePermissionResult(SuccessCallback successCallback,
      FragmentActivity activity, Boolean granted) throws Exception {
    if (granted) {
      successCallback.onSuccess(null);
    } else {
      // The caller still proceeds after a refusal; the toast tells the user that reminders won't
      // arrive until calendar access is enabled in settings.
      successCallback.onSuccess(null);
      ToastUtils.showToast(activity.getApplicationContext(),
          "您将无法收到直播前的提醒，若想收到请去设置中将该应用的日历权限打开", Toast.LENGTH_LONG);
    }
  }

  private static void logPermissionError(Throwable e) throws Exception {
    // Logs at debug level through xlog under the checkCalendarPermission tag, with the full stack
    // trace.
    com.tencent.mars.xlog.Log.d("checkCalendarPermission", Log.getStackTraceString(e));
  }
}
