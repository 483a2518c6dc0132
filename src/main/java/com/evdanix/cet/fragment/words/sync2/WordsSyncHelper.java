/*
 * Runs word-bank cloud sync only when a user is logged in. It forwards each request to a
 * BackgroundWordsSync built from the application context, passing along the shared WordsCallback
 * and the activity that scopes the Rx lifecycle.
 */
package com.evdanix.cet.fragment.words.sync2;

import android.content.Context;

import com.evdanix.cet.fragment.words.callback.WordsCallback;
import com.evdanix.cet.fragment.words.sync.BackgroundWordsSync;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

public class WordsSyncHelper {

  /**
   * 获取词库后数据库相关操作的回调
   */
  WordsCallback callback;

  /**
   * 云端数据同步的帮助类
   */
  BackgroundWordsSync syncManager;

  public WordsSyncHelper(WordsCallback callback, Context applicationContext) {
    this.callback = callback;
    syncManager = BackgroundWordsSync.create(applicationContext);
  }

  /**
   * 同步全部词库，仅在已登录时执行
   */
  public void syncWords(RxAppCompatActivity lifecycleOwner) {
    // When no user is logged in, the call returns silently and the callback never fires.
    if (LoginUserInfoHelper.getInstance().isLogin()) {
      syncManager.upload(null, callback, lifecycleOwner);
    }
  }

  /**
   * 根据两个 id 同步词库，仅在已登录时执行
   */
  public void syncWordsByIds(int sku, int skuId, RxAppCompatActivity lifecycleOwner) {
    if (LoginUserInfoHelper.getInstance().isLogin()) {
      syncManager.downloadWords(sku, skuId, callback, lifecycleOwner);
    }
  }
}
