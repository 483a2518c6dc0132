/*
 * Implements WordListModel by delegation. loadWords hands the callback to a new
 * AsyncWordLearnRepository bound to the given context, and buildSectionIndex returns the
 * WordLearnRepository singleton's toIdArray for the same list.
 */
package com.evdanix.cet.activity.words.wordList.model;

import android.content.Context;

import com.evdanix.cet.common.user.AsyncWordLearnRepository;
import com.evdanix.cet.common.user.Callback2;
import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.WordsObject;

import java.util.List;

public class WordListModelImpl implements WordListModel {

  @Override
  public void loadWords(Context context, Callback2<List<WordsObject>> callback2) {
    AsyncWordLearnRepository.newInstance(context).queryWords(callback2);
  }

  @Override
  public int[] buildSectionIndex(List<WordsObject> wordsObjects) {
    return WordLearnRepository.getInstance().toIdArray(wordsObjects);
  }
}
