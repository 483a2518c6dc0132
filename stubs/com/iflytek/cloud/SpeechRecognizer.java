// Stand-in for iFlytek MSC's speech recognizer (not served; there is no recognition engine here):
// listening starts and stops as asked, then ends with an error saying no engine is available.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;

public class SpeechRecognizer {
    private final HashMap<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) listener.onInit(SpeechError.ERROR_NO_ENGINE);
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = true;
        if (listener != null) listener.onBeginOfSpeech();
        return 0;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        if (!listening) return;
        listening = false;
        if (listener != null) {
            listener.onEndOfSpeech();
            listener.onError(new SpeechError(SpeechError.ERROR_NO_ENGINE, "speech recognition is not available"));
        }
    }

    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        listener = null;
        return true;
    }
}
