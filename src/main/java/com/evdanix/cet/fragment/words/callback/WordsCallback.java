/*
 * Callback pair that reports, for an sku and a week, whether the word bank is ready or the sync
 * failed, with a message.
 */
package com.evdanix.cet.fragment.words.callback;

public interface WordsCallback {

  /**
   * 词库就绪
   */
  void onWordsReady(int sku, int week, String msg);

  /**
   * 词库同步失败
   */
  void onWordsError(int sku, int week, String msg);
}
