/*
 * Callback through which a presenter hands loaded mission test papers to its view.
 */
package com.evdanix.cet.activity.words.newwords.callback;

import com.evdanix.cet.entity.MissionTestPaper;

import java.util.List;

public interface NewWordsCallback {

  void onPapersLoaded(List<MissionTestPaper> papers);
}
