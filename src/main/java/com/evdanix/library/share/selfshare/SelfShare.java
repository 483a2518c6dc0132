/*
 * Shows a bottom share panel as its own Activity and performs the share for the entry tapped.
 * share() parks the config in a static field and starts the screen; onCreate takes the config and
 * clears the field, so each config is shown once. A tap on a row calls shareTo with that row's
 * position, which either hands the tap to the item listener or fills a OnekeyShare for the chosen
 * platform and shows it.
 */
package com.evdanix.library.share.selfshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * The share panel: a screen listing the configured platforms; a tap shares the content to that
 * platform through ShareSDK (or goes to the config's item listener), then the panel closes.
 */
public class SelfShare extends Activity {
    /**
     * Hand-off from share() to the next onCreate; holds at most one config, so a second share()
     * before the screen is created replaces the first.
     */
    private static SelfShareConfig pending;

    public static void share(Context context, SelfShareConfig config) {
        pending = config;
        Intent intent = new Intent(context, SelfShare.class);
        // Starting an Activity from a non-Activity context, such as the application context, needs
        // a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Copies the content into a fresh config; its panel title stays null, so onCreate shows the
     * default header.
     */
    public static void share(Context context, ShareContent content) {
        share(context, new SelfShareConfig().setShareTitle(content.getTitle()).setText(content.getText())
                .setUrl(content.getUrl()).setImageUrl(content.getImageUrl()).setImagePath(content.getImagePath()));
    }

    /** Shares the config's content to the platform of entry index. */
    public static void shareTo(Context context, SelfShareConfig config, int index) {
        List<SelfSharePlatformItem> items = config.getPlatforms();
        // An index outside the list, e.g. 4 with the four default entries, does nothing.
        if (index < 0 || index >= items.size()) {
            return;
        }
        // An item listener replaces the built-in share completely: no OnekeyShare is created and
        // the action listener is not called.
        if (config.getItemListener() != null) {
            config.getItemListener().onItemClick(index);
            return;
        }
        SelfSharePlatformItem item = items.get(index);
        ShareContent content = config.getContent();
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(item.getPlatformName());
        // Image-only entries send nothing but the local image path; title, text and links are
        // dropped.
        if (item.isImageOnly()) {
            oks.setImagePath(content.getImagePath());
        } else {
            oks.setTitle(content.getTitle());
            oks.setTitleUrl(content.getUrl());
            oks.setText(content.getText());
            oks.setUrl(content.getUrl());
            oks.setImageUrl(content.getImageUrl());
            oks.setImagePath(content.getImagePath());
        }
        if (config.getParamsListener() != null) {
            oks.setShareContentCustomizeCallback((platform, params) -> config.getParamsListener().onCustomizeParams(platform, params));
        }
        oks.setCallback(config.getActionListener());
        oks.show(context);
    }

    private SelfShareConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = pending;
        pending = null;
        // No pending config means this creation did not follow a share() call, for example a
        // recreation after the first onCreate cleared the field, so the screen closes at once.
        if (config == null) {
            finish();
            return;
        }
        // Padding of 16 dp in pixels, truncated by the cast: density 1.5 gives 24, density 3 gives
        // 48.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> finish());
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(config.getTitle() == null ? "分享到" : config.getTitle());
        title.setTextColor(0xFF333333);
        panel.addView(title);
        List<SelfSharePlatformItem> items = config.getPlatforms();
        // Rows are added in list order so a row's position equals the index shareTo looks up; with
        // default platforms getPlatforms builds an equal list on each call, so the positions still
        // match.
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView entry = new TextView(this);
            entry.setText(items.get(i).getLabel());
            entry.setTextColor(0xFF00C693);
            entry.setPadding(0, pad, 0, pad);
            entry.setOnClickListener(v -> {
                shareTo(this, config, index);
                finish();
            });
            panel.addView(entry);
        }
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setTextColor(0xFF999999);
        cancel.setPadding(0, pad, 0, 0);
        cancel.setOnClickListener(v -> finish());
        panel.addView(cancel);
        root.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
