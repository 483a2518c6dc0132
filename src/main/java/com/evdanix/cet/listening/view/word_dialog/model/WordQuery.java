/*
 * Contract for looking up a word and reporting the dictionary bean or a failure to a listener.
 */
package com.evdanix.cet.listening.view.word_dialog.model;

import com.evdanix.cet.entity.listening.JinShanSelectWordBean;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

public interface WordQuery {
    void queryWord(final String word, OnHttpResponseListenner<JinShanSelectWordBean> listener);
}
