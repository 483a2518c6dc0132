/*
 * Search screen over the vocabulary that is already loaded. initSearch puts a WordsSearchAdapter
 * over VocabularyActivity.wordList into the auto-complete input and toggles the clear button and
 * the no-data text as the text and the match count change. On a pick it finds the word in the full
 * list and opens its detail page. It reads the static wordList and loads nothing, so it must start
 * only after VocabularyActivity has filled that list.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.adapter.list.WordsSearchAdapter;
import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.WordsObject;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.KeyboardUtils;
import com.evdanix.cet.view.IconTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SearchVocabularyActivity extends BaseActivity {

  /**
   * VocabularyActivity.onActivityResult compares against this code to redraw its list after a back
   * or cancel exit, and both sides read this one static field.
   */
  public static int resultCode = 1312;
  AutoCompleteTextView searchInput;
  TextView cancelText;
  IconTextView clearButton;
  TextView noDataText;
  int[] positions;
  WordsSearchAdapter adapter;

  @Override
  public void onResumed() {

  }

  @Override
  public void onPaused() {

  }

  @Override
  public void releaseResources() {
    // The cast assumes the input's only adapter is the WordsSearchAdapter set in initSearch; with
    // no adapter, nothing is released.
    ListAdapter inputAdapter = searchInput.getAdapter();
    if (inputAdapter != null) {
      WordsSearchAdapter searchAdapter = (WordsSearchAdapter) inputAdapter;
      searchAdapter.clear();
      List<WordsObject> words = searchAdapter.getWords();
      if(words != null) {
        words.clear();
      }
    }
  }

  @Override
  public void onBackPressed() {
    finishWithResult();
  }

  @Override
  public void initData(Bundle pBundle) {

  }

  @Override
  public void setupStatusBarStyle() {

  }

  @Override
  public void initViews() {

  }

  void finishWithResult() {
    setResult(resultCode);
    finish();
  }

  void clearSearchText() {
    searchInput.setText("");
    clearButton.setVisibility(View.GONE);
    noDataText.setVisibility(View.GONE);
  }

  void initSearch() {
    // Built from the same list the loop below walks, so an index counted there points straight
    // into this array.
    positions = WordLearnRepository.getInstance().toIdArray(VocabularyActivity.wordList);

    adapter = new WordsSearchAdapter(VocabularyActivity.wordList, this, new WordsSearchAdapter.OnCountChangeListener() {
      @Override
      public void onCountChanged(int count) {
        if (count > 0) {
          noDataText.setVisibility(View.GONE);
        } else {
          noDataText.setVisibility(View.VISIBLE);
        }
      }
    });

    searchInput.setAdapter(adapter);

    searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        //在原来的数据中找到
        WordsObject wordsObject = adapter.getItems().get(position);
        int index = 0;
        for (WordsObject word : VocabularyActivity.wordList) {
          if (wordsObject.getId() != word.getId()) {
            index = index + 1;
          } else {
            AppNavigator.getInstance().openWordDetail(SearchVocabularyActivity.this, positions, index);
            // This path finishes without setResult, so the list screen gets no 1312 from it; if no
            // id matches, nothing opens and the screen stays.
            finish();
            break;
          }
        }
        NBSActionInstrumentation.onItemClickExit();
      }
    });

    searchInput.setFocusable(true);
    searchInput.setFocusableInTouchMode(true);
    searchInput.requestFocus();
    // 延时弹出软键盘
    new WeakHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        KeyboardUtils.showKeyboard(searchInput);
      }
    }, 500L);

    //输入查询
    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
          clearButton.setVisibility(View.VISIBLE);
        } else {
          noDataText.setVisibility(View.GONE);
          clearButton.setVisibility(View.GONE);
        }
      }
    });
  }

}
