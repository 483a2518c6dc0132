/*
 * Contract for the word list's data: an asynchronous word load delivered to a callback, and an int
 * array built from a loaded list.
 */
package com.evdanix.cet.activity.words.wordList.model;

import android.content.Context;

import com.evdanix.cet.common.user.Callback2;
import com.evdanix.cet.entity.WordsObject;

import java.util.List;

public interface WordListModel {

  void loadWords(Context context, Callback2<List<WordsObject>> callback2);

  int[] buildSectionIndex(List<WordsObject> wordsObjects);
}
