/*
 * Contract for a word-list screen: supplies its ListView and host activity, plus RetrofitHost's
 * members.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.widget.ListView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.RetrofitHost;

public interface WordListUi extends RetrofitHost {

    ListView getListView();

    BaseActivity getHostActivity();

}
