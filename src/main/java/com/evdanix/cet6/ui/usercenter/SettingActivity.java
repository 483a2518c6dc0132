/*
 * Shows five on/off settings and a reminder time, all kept in the "cet-setting" SharedPreferences
 * file, and lets the user change them. onCreate injects the views, opens the preferences and a
 * single editor, then initViews paints every row from the stored values. Each switch handler flips
 * one boolean, commits it, and repaints its row through the matching update method. Because prefs
 * and prefsEditor are shared by every method, onCreate must run before any handler. The
 * reminder-time row either opens a 24-hour time picker, when daily reminders are on, or a dialog
 * about turning them on.
 */
package com.evdanix.cet6.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evdanix.cet6.R;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.fm.download.DownloadManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.TimeZone;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends Activity {

    @ViewInject(R.id.bar_title)
    private TextView barTitle;
    @ViewInject(R.id.bar_login)
    private ImageView barLoginIcon;

    @ViewInject(R.id.row_img_01)
    private ImageView rowImage01;
    @ViewInject(R.id.warn_time_text)
    private TextView warnTimeLabel;
    @ViewInject(R.id.warn_time)
    private TextView warnTime;
    @ViewInject(R.id.row_img_03)
    private ImageView rowImage03;
    @ViewInject(R.id.row_img_04)
    private ImageView rowImage04;
    @ViewInject(R.id.row_img_05)
    private ImageView rowImage05;
    @ViewInject(R.id.row_img_06)
    private ImageView rowImage06;

    /**
     * Opened once in onCreate. Every update method reads it, and every toggle reads the old value
     * from it before writing the flipped one.
     */
    private SharedPreferences prefs;
    /**
     * One editor is created in onCreate and reused for every write. Each change is committed right
     * away, so the next read of prefs sees it.
     */
    SharedPreferences.Editor prefsEditor;
    private Context context;

    /**
     * Scratch calendar that holds the hour and minute parsed from WARN_TIME before showTimePicker
     * copies them into the picker.
     */
    Calendar c = Calendar.getInstance(TimeZone
            .getDefault());

    private void initViews() {
        barTitle.setText(getString(R.string.setting));
        barLoginIcon.setVisibility(View.GONE);
        updateEverydayState();
        updateUndoWarnState();
        updateInWordSoundState();
        updateCacheStartState();
        updateAllow234State();
        showWarnTime();
    }

    final void showWarnTime() {
        // The label is only overwritten when a time has been saved; otherwise it keeps the text
        // set by the layout.
        if (prefs.contains("WARN_TIME")) {
            warnTime.setText(prefs.getString("WARN_TIME", "19:00"));
        }
    }

    private void updateEverydayState() {
        // When daily reminders are on, the switch shows open and the reminder label and time are
        // tinted my_green; when off, they use c2.
        if (prefs.getBoolean("WARN_EVERYDAY", false)) {
            rowImage01.setImageResource(R.drawable.set_open);
            warnTimeLabel.setTextColor(getResources().getColor(
                    R.color.my_green));
            warnTime.setTextColor(getResources().getColor(R.color.my_green));
        } else {
            rowImage01.setImageResource(R.drawable.set_close);
            warnTimeLabel.setTextColor(getResources().getColor(R.color.c2));
            warnTime.setTextColor(getResources().getColor(R.color.c2));
        }
    }

    final void pickWarnTime() {
        showTimePicker();
    }

    private void updateUndoWarnState() {
        if (prefs.getBoolean("UNDO_WARN", false)) {
            rowImage03.setImageResource(R.drawable.set_open);
        } else {
            rowImage03.setImageResource(R.drawable.set_close);
        }
    }

    private void updateInWordSoundState() {
        // A missing key is first written as true, so automatic word sound starts out on. Without
        // this, the false default in the read below would show it as off.
        if (!prefs.contains("IN_WORD_SOUND_AUTO")) {
            prefsEditor.putBoolean("IN_WORD_SOUND_AUTO", true);
            prefsEditor.commit();
        }
        if (prefs.getBoolean("IN_WORD_SOUND_AUTO", false)) {
            rowImage04.setImageResource(R.drawable.set_open);
        } else {
            rowImage04.setImageResource(R.drawable.set_close);
        }
    }

    private void updateCacheStartState() {
        // Seeded to true in the same way as IN_WORD_SOUND_AUTO, so the cache option starts out on.
        // This row uses the *_icon drawables rather than set_open/set_close.
        if (!prefs.contains("CACHE_START")) {
            prefsEditor.putBoolean("CACHE_START", true);
            prefsEditor.commit();
        }
        if (prefs.getBoolean("CACHE_START", false)) {
            rowImage05.setImageResource(R.drawable.set_open_icon);
        } else {
            rowImage05.setImageResource(R.drawable.set_close_icon);
        }
    }

    private void updateAllow234State() {
        // ALLOW_234 is never seeded, so it stays off until the user turns it on.
        if (prefs.getBoolean("ALLOW_234", false)) {
            rowImage06.setImageResource(R.drawable.set_open_icon);
        } else {
            rowImage06.setImageResource(R.drawable.set_close_icon);
        }
    }

    public void showTimePicker() {
        // The default "19:00" splits into "19" and "00", giving hour 19 and minute 0. A stored
        // value must have the "H:M" form, because both time[0] and time[1] are parsed.
        String[] time = prefs.getString("WARN_TIME", "19:00").split(":");
        if (time.length > 0) {
            c.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
            c.set(Calendar.MINUTE, Integer.valueOf(time[1]));

            View timepickerView = LayoutInflater.from(this).inflate(
                    R.layout.timepickerdialog, null);
            final Dialog mDialog = new AlertDialog.Builder(this).setView(
                    timepickerView).create();
            mDialog.show();

            TextView btn = (TextView) timepickerView
                    .findViewById(R.id.time_picker_btn);
            TimePicker timePicker = (TimePicker) timepickerView
                    .findViewById(R.id.time_picker);
            // The picker uses a 24-hour view so the hour matches the HOUR_OF_DAY value read from
            // the calendar.
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

            // What happens to the chosen time is left to TimeConfirmListener, which receives this
            // activity, the picker and the dialog.
            btn.setOnClickListener(new TimeConfirmListener(this, timePicker,
                    mDialog));
        }
    }

    /**
     * Reached from modify_bt when daily reminders are off. The positive button goes to
     * OpenWarnClickListener and the negative button to CancelWarnClickListener.
     */
    protected void showCancelWarnDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.un_setting_msg));
        builder.setTitle(getString(R.string.un_setting_title));
        builder.setPositiveButton(getString(R.string.open_warn_soon),
                new OpenWarnClickListener(this));
        builder.setNegativeButton(R.string.un_open_warn,
                new CancelWarnClickListener(this));
        builder.create().show();
    }

    @OnClick(R.id.bar_back)
    public void clickBarBack(View v) {
        onBackPressed();
    }

    @OnClick(R.id.back_title)
    public void click_back_title(View v) {
        clickBarBack(v);
    }

    /**
     * The whole-row layouts delegate to the switch handlers, so tapping anywhere on a row acts
     * like tapping its switch. Row 02 is the reminder-time row and goes to modify_bt instead.
     */
    @OnClick(R.id.mime_layout_01)
    public void click_mime_layout_01(View v) {
        click_row_img_01(v);
    }

    @OnClick(R.id.mime_layout_02)
    public void click_mime_layout_02(View v) {
        modify_bt(v);
    }

    @OnClick(R.id.mime_layout_03)
    public void click_mime_layout_03(View v) {
        click_row_img_03(v);
    }

    @OnClick(R.id.mime_layout_04)
    public void click_mime_layout_04(View v) {
        click_row_img_04(v);
    }

    @OnClick(R.id.mime_layout_05)
    public void click_mime_layout_05(View v) {
        click_row_img_05(v);
    }

    @OnClick(R.id.mime_layout_06)
    public void click_mime_layout_06(View v) {
        click_row_img_06(v);
    }

    @OnClick(R.id.row_img_01)
    public void click_row_img_01(View v) {
        // The stored value is read with a false default, negated and committed before
        // updateEverydayState runs, because the repaint reads the new value back from prefs.
        prefsEditor.putBoolean("WARN_EVERYDAY",
                !(prefs.getBoolean("WARN_EVERYDAY", false)));
        prefsEditor.commit();
        updateEverydayState();
    }

    @OnClick(R.id.row_img_03)
    public void click_row_img_03(View v) {
        prefsEditor.putBoolean("UNDO_WARN",
                !(prefs.getBoolean("UNDO_WARN", false)));
        prefsEditor.commit();
        updateUndoWarnState();
    }

    @OnClick(R.id.row_img_04)
    public void click_row_img_04(View v) {
        // If the key was missing, the read gives false and this writes true. That matches the
        // value updateInWordSoundState would have seeded.
        prefsEditor.putBoolean("IN_WORD_SOUND_AUTO",
                !(prefs.getBoolean("IN_WORD_SOUND_AUTO", false)));
        prefsEditor.commit();
        updateInWordSoundState();
    }

    @OnClick(R.id.row_img_05)
    public void click_row_img_05(View v) {
        prefsEditor.putBoolean("CACHE_START",
                !(prefs.getBoolean("CACHE_START", false)));
        prefsEditor.commit();
        updateCacheStartState();
    }

    @OnClick(R.id.row_img_06)
    public void click_row_img_06(View v) {
        prefsEditor.putBoolean("ALLOW_234",
                !(prefs.getBoolean("ALLOW_234", false)));
        prefsEditor.commit();
        // Downloads are only stopped when the device is not on Wi-Fi and mobile data has just been
        // turned off. Turning it on, or being on Wi-Fi, leaves downloads running.
        if (!CommonUtils.isWifi()) {
            if (!prefs.getBoolean("ALLOW_234", false)) {
                // 非WiFi且不允许使用移动网络时，停止所有下载
                DownloadManager downloadManager = DServiceForCet6
                        .getManager(context);
                try {
                    // A DbException from stopping downloads is caught and dropped, and the row is
                    // still repainted below.
                    downloadManager.stopAllDownloads();
                } catch (DbException e) {
                }
            }
        }
        updateAllow234State();
    }

    @OnClick(R.id.modify_bt)
    public void modify_bt(View v) {
        // The time row's action depends on the daily-reminder switch: the picker when it is on,
        // the enable-reminder dialog when it is off.
        if (prefs.getBoolean("WARN_EVERYDAY", false)) {
            pickWarnTime();
        } else {
            showCancelWarnDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the @ViewInject fields and binds the @OnClick handlers. It must come
        // before initViews, which uses those fields.
        ViewUtils.inject(this);
        context = this;
        // MODE_MULTI_PROCESS is passed so that other processes of the app reading "cet-setting"
        // share these values.
        prefs = this.getSharedPreferences("cet-setting",
                android.content.Context.MODE_MULTI_PROCESS);
        prefsEditor = prefs.edit();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page tracking: the page ends here and starts again in onResume, so each visible
        // period is counted once.
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

}
