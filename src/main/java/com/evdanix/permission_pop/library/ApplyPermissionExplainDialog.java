/*
 * Shows a white dialog with no title that gives one reason line per kind of permission asked for.
 * Back and outside taps do not close it. Its only button dismisses it and then passes the same
 * permissions and request code to ActivityCompat.requestPermissions, so the answer comes back in
 * the activity's onRequestPermissionsResult.
 */
package com.evdanix.permission_pop.library;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Says why the app asks for the given permissions before Android's own request; its button closes
 * it and makes that request with the given request code.
 */
public class ApplyPermissionExplainDialog extends Dialog {
    private final Activity activity;
    private final String[] permissions;
    private final int requestCode;

    public ApplyPermissionExplainDialog(Activity activity, String[] permissions, int requestCode) {
        super(activity);
        this.activity = activity;
        // A null array becomes empty, so explain and the button never see null; with no
        // permissions the button only closes the dialog.
        this.permissions = permissions == null ? new String[0] : permissions;
        this.requestCode = requestCode;
    }

    /** One line per kind of permission asked for, in the order given. */
    public static String explain(String[] permissions) {
        // The set keeps reason lines, not permissions, unique and in first-seen order. READ and
        // WRITE_EXTERNAL_STORAGE give the same line, so asking for both shows it once. An empty
        // array gives an empty string.
        Set<String> lines = new LinkedHashSet<>();
        for (String p : permissions) {
            lines.add(describe(p));
        }
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Read and write pairs, and fine and coarse location, share one line. An unknown permission is
     * shown as its own name. A null element throws, as a switch on a null String does.
     */
    static String describe(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机：用于拍照、扫码和上传图片";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风：用于口语练习录音";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储：用于保存下载的课程和资料";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话：用于识别设备，保障账号安全";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置：用于查找附近的学校";
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return "日历：用于添加直播提醒";
            default:
                return permission;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView below, because Android rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels: at density 3 this is 48 px, and the button's vertical padding
        // is half of that, 24 px.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(activity);
        title.setText("权限申请说明");
        title.setTextColor(0xFF333333);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        TextView content = new TextView(activity);
        content.setText(explain(permissions));
        content.setTextColor(0xFF666666);
        content.setPadding(0, pad, 0, pad);
        TextView ok = new TextView(activity);
        ok.setText("我知道了");
        ok.setTextColor(0xFFFFFFFF);
        ok.setBackgroundColor(0xFF00C693);
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, pad / 2, 0, pad / 2);
        ok.setOnClickListener(v -> {
            dismiss();
            // The dialog closes before the request is made; an empty list skips the request.
            if (permissions.length > 0) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        });
        root.addView(title);
        root.addView(content);
        root.addView(ok);
        setContentView(root);
        // Back and outside taps do nothing, so the button is the only way to close the dialog.
        setCancelable(false);
    }
}
