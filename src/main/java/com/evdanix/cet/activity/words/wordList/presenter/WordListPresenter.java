/*
 * Drives the vocabulary list screen. loadVocabulary shows a loading state and asks the model for
 * all words; the callback then publishes them through VocabularyActivity's static fields, attaches
 * a WordsListAdapter2 and wires row clicks to the word detail page. The list, the adapter and the
 * index array are all built from the same word list, so a row position indexes all three alike.
 */
package com.evdanix.cet.activity.words.wordList.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.cet.activity.words.wordList.model.WordListModel;
import com.evdanix.cet.activity.words.wordList.model.WordListModelImpl;
import com.evdanix.cet.activity.words.wordList.view.VocabularyActivity;
import com.evdanix.cet.activity.words.wordList.view.WordListUi;
import com.evdanix.cet.adapter.list.WordsListAdapter2;
import com.evdanix.cet.common.user.Callback2;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.entity.WordsObject;
import com.evdanix.cet.util.AppNavigator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.List;

public class WordListPresenter {

  WordListUi view;
  WordListModel model;
  public WordListPresenter(WordListUi view) {
    this.view = view;
    model = new WordListModelImpl();
  }

  public void loadVocabulary(){
    view.showLoading();
    model.loadWords(view.getContext(), new Callback2<List<WordsObject>>() {
      @Override
      public void accept(final List<WordsObject> wordsObjects) {
        // SearchVocabularyActivity searches this static list and maps picks back to it, so it is
        // assigned before the adapter exists; VocabularyActivity.openSearch does nothing until an
        // adapter is set.
        VocabularyActivity.wordList = wordsObjects;
        view.dismissLoading();
        // 1、初始化的时候获取用户已学习的单词 id
        VocabularyActivity.learnedIds = WordStateHelper.getInstance().getNewWordIds(LoginUserInfoHelper.getInstance().getUserId());
        // 2、初始化 Adapter
        WordsListAdapter2 adapter = new WordsListAdapter2(VocabularyActivity.wordList, view.getHostActivity());
        view.getListView().setAdapter(adapter);
        //获取索引
        final int[] sectionIndex = model.buildSectionIndex(wordsObjects);
        // 3、重置列表选中行为
        view.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(itemView, position, this);
            // Row position p is passed with the array built from the same list; for example,
            // tapping the third row passes index 2 into that array.
            AppNavigator.getInstance().openWordDetail(view.getHostActivity(), sectionIndex, position);
            NBSActionInstrumentation.onItemClickExit();
          }
        });
      }
    });
  }
}
