package com.evdanix.qbank_transfer;

/**
 * The answer of a question-bank call to the app. A failure reaches onFailure, which by default
 * passes on to onError; callers override the one they use.
 */
public abstract class QbankCallback<T> {
    public abstract void onSuccess(T t);

    public void onFailure() {
        onError();
    }

    public void onError() {
    }
}
