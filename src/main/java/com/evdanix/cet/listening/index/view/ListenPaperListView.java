/*
 * Screen callbacks for showing a list of papers and its loading, empty, error and content states.
 */
package com.evdanix.cet.listening.index.view;

import com.evdanix.cet.entity.ListenPaper;

import java.util.List;

public interface ListenPaperListView {

    void showPapers(List<ListenPaper> result);

    void showLoading();

    void showEmpty();

    void showError();

    void hideLoading();

    void showContent();
}
