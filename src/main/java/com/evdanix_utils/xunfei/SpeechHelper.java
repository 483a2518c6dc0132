package com.evdanix_utils.xunfei;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice input through iFlytek's recognizer: starts listening in the asked languages and hands the
 * recognized words (from iFlytek's JSON result) and errors to the screen's listener.
 */
public class SpeechHelper {

    /** What the writing screens hear back while the user holds the voice button. */
    public interface RecognizerListener {
        void onVolumeChanged(int volume);

        /** The words recognized so far; isLast marks the end of the utterance. */
        String onResult(boolean isLast, String text);

        void onError(int code);
    }

    /**
     * Starts listening; languages is "ASR_LANGUAGE_ZH", "ASR_LANGUAGE_EN" or both joined by "|"
     * (Chinese with English words when both). Stop it with the recognizer's stopListening().
     */
    public SpeechRecognizer startListening(Context context, String languages, final RecognizerListener listener) {
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(context, null);
        boolean chinese = languages == null || languages.contains("ASR_LANGUAGE_ZH");
        recognizer.setParameter("language", chinese ? "zh_cn" : "en_us");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("result_type", "json");
        recognizer.startListening(new com.iflytek.cloud.RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
                listener.onVolumeChanged(volume);
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                listener.onResult(isLast, words(result.getResultString()));
            }

            @Override
            public void onError(SpeechError error) {
                listener.onError(error.getErrorCode());
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        return recognizer;
    }

    /** The words of an iFlytek result: the first candidate ("cw"[0]."w") of each word slot in "ws". */
    static String words(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray slots = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < slots.length(); i++) {
                text.append(slots.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            return "";
        }
        return text.toString();
    }
}
