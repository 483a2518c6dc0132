/*
 * Shows a recording indicator dialog whose icon reflects the current volume. setVolume hides the
 * icon below 4. Non-negative values under 8 select the first image, values from 8 to 27 select
 * images two to six in bands of 4, and 28 to 30 select the seventh image.
 */
package com.evdanix.cet.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.evdanix.cet.R;

public class VoiceRecordDialog extends Dialog {

    private ImageButton talkLogButton;

    /**
     * The content view is set in the constructor, so findViewById can return the button
     * immediately.
     */
    public VoiceRecordDialog(Context context) {
        super(context, R.style.cet_DialogStyle_record);
        setContentView(R.layout.cet_record_layout);
        talkLogButton = (ImageButton) findViewById(R.id.cet_talk_log);
    }


    /**
     * For example, 10 shows the icon with the second image, and 3 sets the first image but hides
     * the icon. Above 30 the icon stays visible and keeps its previous image.
     */
    public void setVolume(int volume) {
        if (volume < 4) {
            talkLogButton.setVisibility(View.INVISIBLE);
        } else {
            talkLogButton.setVisibility(View.VISIBLE);
        }
        if (volume >= volume / 4 && volume < 8) {
            talkLogButton.setImageResource(R.drawable.cet_voipic1_v_1);
        } else if (volume >= 8 && volume < 12) {
            talkLogButton.setImageResource(R.drawable.cet_voipic2_v_1);
        } else if (volume >= 12 && volume < 16) {
            talkLogButton.setImageResource(R.drawable.cet_voipic3_v_1);
        } else if (volume >= 16 && volume < 20) {
            talkLogButton.setImageResource(R.drawable.cet_voipic4_v_1);
        } else if (volume >= 20 && volume < 24) {
            talkLogButton.setImageResource(R.drawable.cet_voipic5_v_1);
        } else if (volume >= 24 && volume < 28) {
            talkLogButton.setImageResource(R.drawable.cet_voipic6_v_1);
        } else if (volume >= 28 && volume <= 30) {
            talkLogButton.setImageResource(R.drawable.cet_voipic7_v_1);
        }
    }

}
