// Stand-in for iFlytek MSC's speech recognizer (not served; there is no recognition engine or microphone here):
// listening starts and stops as asked; the words said meanwhile (given through say(), the microphone's place)
// come back on stop as one result in iFlytek's JSON form, and with none it ends with a no-engine error.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;

public class SpeechRecognizer {
    private final HashMap<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private boolean listening;
    private static SpeechRecognizer current;
    private final StringBuilder heard = new StringBuilder();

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
        heard.setLength(0);
        current = this;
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
            if (heard.length() == 0) {
                listener.onError(new SpeechError(SpeechError.ERROR_NO_ENGINE, "speech recognition is not available"));
                return;
            }
            listener.onResult(new RecognizerResult("{\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
                    + org.json.JSONObject.quote(heard.toString().trim()) + "}]}]}"), true);
        }
    }

    /** The microphone's place: words the user says to the recognizer that is listening now (if any). */
    public static void say(String words) {
        SpeechRecognizer recognizer = current;
        if (recognizer != null && recognizer.listening) recognizer.heard.append(words);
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
