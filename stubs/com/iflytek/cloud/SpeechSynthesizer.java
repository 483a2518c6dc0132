// Stand-in for iFlytek MSC's speech synthesizer (not served; there is no TTS engine here):
// startSpeaking answers the no-engine error code and speaks nothing.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;

public class SpeechSynthesizer {
    private final HashMap<String, String> params = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) listener.onInit(SpeechError.ERROR_NO_ENGINE);
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return SpeechError.ERROR_NO_ENGINE;
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        return true;
    }
}
