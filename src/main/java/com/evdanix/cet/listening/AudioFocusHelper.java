/*
 * Asks the system for audio focus on the music stream and turns the result into a yes or no. The
 * listener passed in is the one the system later calls on focus changes, and the same listener is
 * needed to abandon focus.
 */
package com.evdanix.cet.listening;

import android.media.AudioManager;

import com.tencent.mars.xlog.Log;

public class AudioFocusHelper {
    /**
     * 请求音频焦点
     *
     * @param audioManager
     * @param focusType          希望得到的焦点类型，有AUDIOFOCUS_GAIN（长时间需要焦点）和
     *                           AUDIOFOCUS_GAIN_TRANSIENT（短时间需要焦点）两种
     * @param audioFocusListener 音频焦点的监听器，当焦点被抢占时会调用到这里
     * @return 是否得到了音频焦点
     */
    public boolean requestFocus(AudioManager audioManager, int focusType,
                                AudioManager.OnAudioFocusChangeListener audioFocusListener) {
        int audioFocusResult = audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, focusType);
        Log.d("AudioManagerUtil", "audioFocusResult = " + audioFocusResult);
        // Any result other than granted counts as not getting focus.
        return audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
