/*
 * Checks that the explanation text groups permissions into one line per kind. It then shows the
 * dialog and checks that its button passes the same array and request code to the activity's
 * permission request.
 */
package com.evdanix.permission_pop.library;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The explanation names each kind of permission once, and its button asks Android. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPermissionExplainDialogTest {
    @Test
    public void explainsThenRequests() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // READ and WRITE external storage share one line, so three permissions give two lines
        // joined by a newline, in the order of first appearance.
        assertEquals("相机：用于拍照、扫码和上传图片\n存储：用于保存下载的课程和资料", ApplyPermissionExplainDialog.explain(perms));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyPermissionExplainDialog dialog = new ApplyPermissionExplainDialog(activity, perms, 7);
        dialog.show();
        // Under the window's content frame, child 0 is the dialog's layout root, and its child at
        // index 2 is the button that requests the permissions.
        android.view.ViewGroup root = (android.view.ViewGroup) dialog.findViewById(android.R.id.content);
        android.view.ViewGroup content = (android.view.ViewGroup) root.getChildAt(0);
        content.getChildAt(2).performClick();
        // The request code 7 from the constructor and the full array are expected to reach the
        // request unchanged.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(perms, request.requestedPermissions);
    }
}
