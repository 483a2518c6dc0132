// Stand-in for iFlytek MSC's speech evaluator (not served; there is no scoring engine here): an
// evaluation starts and stops as asked, then ends with an error saying no engine is available.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;

public class SpeechEvaluator {
    private final HashMap<String, String> params = new HashMap<>();
    private EvaluatorListener listener;
    private boolean evaluating;

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        SpeechEvaluator evaluator = new SpeechEvaluator();
        if (listener != null) listener.onInit(SpeechError.ERROR_NO_ENGINE);
        return evaluator;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        this.listener = listener;
        evaluating = true;
        if (listener != null) listener.onBeginOfSpeech();
        return 0;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void stopEvaluating() {
        if (!evaluating) return;
        evaluating = false;
        if (listener != null) {
            listener.onEndOfSpeech();
            listener.onError(new SpeechError(SpeechError.ERROR_NO_ENGINE, "speech evaluation is not available"));
        }
    }

    public void cancel() {
        evaluating = false;
    }

    public boolean destroy() {
        evaluating = false;
        listener = null;
        return true;
    }
}
