/*
 * Callbacks for a request's start, its failure with a code, and its end.
 */
package com.evdanix.cet;

public interface RequestListener {

    void onRequestStart();

    void onRequestError(Throwable throwable, int code);

    void onRequestEnd();

}
