/*
 * Contract for sending word data to the server, reporting the result through a WordsCallback and
 * optionally binding the request to a lifecycle.
 */
package com.evdanix.cet.fragment.words.sync;

import java.util.HashMap;

import com.evdanix.cet.fragment.words.callback.WordsCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface WordsUploader {

    void upload(HashMap<String, Object> map, WordsCallback callback, LifecycleProvider provider);
}
