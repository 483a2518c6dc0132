/*
 * Alphabetical vocabulary list screen. setupStatusBarStyle registers for EventBus, starts
 * WordListPresenter.loadVocabulary and builds the download dialog. The presenter later fills the
 * static wordList and learnedIds and sets the list adapter, which search, side-bar scrolling and
 * result handling check for first. The right title action opens new-word study or, when countNew
 * is zero, a completion dialog; releaseResources tears the static state down.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.wordList.presenter.WordListPresenter;
import com.evdanix.cet.adapter.list.WordsListAdapter2;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.repository.network.NewShengCiDao;
import com.evdanix.cet.entity.WordsObject;
import com.evdanix.cet.event.EmptySession;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.view.DownloadDialog;
import com.evdanix.cet.view.sidebar.SideBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class VocabularyActivity extends BaseActivity implements WordListUi, SideBar.OnTouchingLetterChangedListener {

  Button searchButton;

  TextView titleText;

  TextView rightTitleText;

  //获取新词的红点
  View redDot;

  ListView listView;

  SideBar sideBar;

  TextView dialogText;
  TextView restartText;
  TextView restartButtonText;
  TextView continueText;

  /**
   * Shared with WordListPresenter, which assigns it, and SearchVocabularyActivity, which searches
   * it; null before the first load and after releaseResources.
   */
  public static List<WordsObject> wordList;

  DownloadDialog downloadDialog;

  public static HashSet<Integer> learnedIds;    // 已学习的单词 id 集合

  //下载新词提示
  RelativeLayout cgtsLayout;
  RelativeLayout warningLayout;
  RelativeLayout downloadDialogLayout;

  @Override
  public void onResumed() {

    // This activity receives its own event in onEvent, so each resume refreshes the red dot, which
    // needs the registration done in setupStatusBarStyle.
    EventBus.getDefault().post(new EmptySession());

    // The learned ids are re-read and the rows redrawn only after a pause, not on the first
    // resume.
    if (paused) {
      // 获取用户已学习的单词 id
      learnedIds = WordStateHelper.getInstance().getNewWordIds(LoginUserInfoHelper.getInstance().getUserId());
      ListAdapter listAdapter = listView.getAdapter();
      if (listAdapter != null) {
        ((WordsListAdapter2) listAdapter).notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onPaused() {

  }

  @Override
  public void setupStatusBarStyle() {
    // Uses the bound views, so it must run after onViewChanged; calling it earlier would
    // dereference null fields. Its EventBus registration pairs with the unregister in
    // releaseResources.
    sideBar.setTextView(dialogText);
    EventBus.getDefault().register(this);
    titleText.setText(R.string.words_vocabulary);
    rightTitleText.setText(R.string.wordnew_title);

    //加载词汇
    new WordListPresenter(this).loadVocabulary();

    sideBar.setOnTouchingLetterChangedListener(this);
    downloadDialog = new DownloadDialog(this, R.layout.dialog_download);

    cgtsLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_cgts);
    warningLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_warningdownload);
    downloadDialogLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_download_dialog);
    restartText = (TextView) downloadDialog.contentView.findViewById(R.id.text_zhinnegjx_title);
    restartButtonText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_learn_restart);
    continueText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_learn_goon);
  }

  @Override
  public void releaseResources() {
    EventBus.getDefault().unregister(this);
    // The list is cleared before the field is dropped, so any holder of the same list instance
    // also sees it empty.
    if (wordList != null) {
      wordList.clear();
      wordList = null;
    }
    // 重置已学习的单词
    if (learnedIds != null) {
      learnedIds.clear();
      learnedIds = null;
    }

    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter != null) {
      ((WordsListAdapter2)listAdapter).clear();
    }
    if(downloadDialog != null) {
      downloadDialog.dismiss();
    }
  }

  void closeActivity() {
    finish();
  }

  @Override
  public BaseActivity getHostActivity() {
    return this;
  }

  void showDownloadDialog() {
    //判斷是否已經背完
    if (WordStateHelper.getInstance().countNew() == 0) {
      restartText.setText(R.string.word_all_newnoyet);
      cgtsLayout.setVisibility(View.VISIBLE);
      warningLayout.setVisibility(View.GONE);
      downloadDialogLayout.setVisibility(View.GONE);
      continueText.setText(R.string.word_nostudy);
      downloadDialog.show();
      // Listeners are set again on each call, after show; each set replaces the previous listener
      // rather than adding one.
      restartButtonText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          // 跳转到单词学习
          AppNavigator.openMissionPager(appContext, false);
          downloadDialog.hide();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      continueText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          //关闭
          downloadDialog.hide();
          NBSActionInstrumentation.onClickEventExit();
        }
      });

    } else {
      //跳转
      AppNavigator.getInstance().openNewWords(this);
    }
  }

  void openSearch() {
    // No adapter yet means the load has not finished and wordList may still be null, and the
    // search screen reads it at start.
    if (listView.getAdapter() == null) {
      return;
    }
    startActivityForResult(new Intent(appContext, SearchVocabularyActivity_.class), 0);
  }

  @Override
  public Context getContext() {
    // Returns appContext instead of this activity, and the presenter passes that to the model.
    return appContext;
  }

  @Override
  public void showLoading() {
    showLoadingDialog();
  }

  @Override
  public void dismissLoading() {
    dismissLoadingDialog();
  }

  @Override
  public void addCall(Call call) {
    super.addCall(call);
  }

  @Override
  public ListView getListView() {
    return listView;
  }

  @Override
  public void onTouchingLetterChanged(String s) {

    //该字母首次出现的位置
    ListAdapter adapter = listView.getAdapter();
    if(adapter == null) {
      return;
    }
    // s must be non-empty and is compared as sent, while each word's first letter is upper-cased,
    // so only upper-case side-bar letters can match, and an empty word throws at substring. For
    // example, "B" over "apple", "banana" selects row 1.
    char letter = s.charAt(0);
    WordsListAdapter2 wordsAdapter = (WordsListAdapter2) adapter;
    for (int i = 0; i < wordsAdapter.getCount(); i++) {
      WordsObject item = wordsAdapter.getItems().get(i);
      char firstLetter = item.getWord().substring(0,1).toUpperCase().charAt(0);
      // Stops at the first match; with no match the list does not move.
      if (firstLetter == letter) {
        listView.setSelection(i);
        break;
      }
    }
  }

  @Subscribe
  public void onEvent(EmptySession event) {
    //判断是否有新的单词
    boolean hasNewShengCi = NewShengCiDao.hasNewShengCi();
    redDot.setVisibility(hasNewShengCi ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Requires openSearch's request code 0 and the 1312 that SearchVocabularyActivity sets on back
    // or cancel; finishing after a pick sets no result and skips this redraw.
    if (requestCode == 0 && resultCode == SearchVocabularyActivity.resultCode) {
      ListAdapter adapter = listView.getAdapter();
      if (adapter == null) {
        return;
      }
      ((WordsListAdapter2)adapter).notifyDataSetChanged();
    }
  }

  @Override
  public void initData(Bundle pBundle) {

  }

  @Override
  public void initViews() {

  }

}
