/*
 * Dialog built from online_dialog_update that shows a VersionBean and starts DownLoadService when
 * the update is confirmed. onCreate reads forceUpdate once to set both whether the dialog can be
 * cancelled and whether the later button is shown. onClick serves both buttons and always
 * dismisses.
 */
package com.evdanix.onlineconfig.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.service.DownLoadService;

/**
 * Offers the new version: its name and notes, "立即更新" starts the download, "以后再说" closes
 * (not shown when the update is forced).
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private final VersionBean version;

    public UpdateDialog(Context context, VersionBean version) {
        super(context);
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.online_dialog_update);
        boolean force = version != null && version.getForceUpdate() == 1;
        // A forced update cannot be closed with back or an outside tap. With the later button
        // gone, confirming is the only way out.
        setCancelable(!force);
        ((TextView) findViewById(R.id.online_update_title)).setText(
                getContext().getString(R.string.online_update_title, version == null ? "" : version.getVersion()));
        // "@" in the notes marks a line break, as in the internal-test notice.
        String content = version == null || version.getContent() == null ? "" : version.getContent().replace("@", "\n");
        ((TextView) findViewById(R.id.online_update_content)).setText(content);
        findViewById(R.id.online_update_ok).setOnClickListener(this);
        View later = findViewById(R.id.online_update_later);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null version only dismisses. "apkurl" is the extra DownLoadService reads, and an empty
        // address makes the service stop at once.
        if (v.getId() == R.id.online_update_ok && version != null) {
            Intent intent = new Intent(getContext(), DownLoadService.class);
            intent.putExtra("apkurl", version.getDownloadUrl());
            // From Android 8 the service is started as a foreground service; DownLoadService calls
            // startForeground before any other work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getContext().startForegroundService(intent);
            } else {
                getContext().startService(intent);
            }
        }
        dismiss();
    }
}
