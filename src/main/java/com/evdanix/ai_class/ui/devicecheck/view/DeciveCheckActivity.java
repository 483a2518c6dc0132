/*
 * Runs both checks once in onCreate and writes their results into two text views. The screen
 * registers with DeviceCheckActivityManager, so its done button finishes it together with every
 * other check screen registered there.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.devicecheck.helper.DeviceCheckActivityManager;

/**
 * The live class's device check: it reports
 * whether the device is online and whether its media volume is audible, and "完成" closes the check.
 */
public class DeciveCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_device_check);
        DeviceCheckActivityManager.getInstance().addActivity(this);
        // A null active network, as when the device has no connection, counts as offline.
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        ((TextView) findViewById(R.id.tv_check_network)).setText(network != null && network.isConnected()
                ? R.string.ai_device_check_network_ok : R.string.ai_device_check_network_off);
        // Only the media stream is read; volume 0 shows the speaker-off text, and later volume
        // changes are not picked up.
        boolean audible = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
        ((TextView) findViewById(R.id.tv_check_speaker)).setText(audible
                ? R.string.ai_device_check_speaker_ok : R.string.ai_device_check_speaker_off);
        findViewById(R.id.tv_check_done).setOnClickListener(v -> DeviceCheckActivityManager.getInstance().finishAll());
    }
}
