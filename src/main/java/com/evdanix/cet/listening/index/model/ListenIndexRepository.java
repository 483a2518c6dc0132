/*
 * Declares the asynchronous operations behind the listening index and paper list screens: loading
 * the index, articles and papers, switching the selected paper, and cancelling pending work.
 * Results arrive through the callbacks passed in, not through return values.
 */
package com.evdanix.cet.listening.index.model;

import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.forum.domain.ViewCallback;

import java.util.List;

public interface ListenIndexRepository {

    void loadIndex(long uId, int sku, ListCallback<ListenIndex> callback);

    void loadArticles(int status, long paperId, long studyId, ListCallback<List<ListenArticle>> callback);

    void loadPapers(long id, int sku, ListCallback<List<ListenPaper>> callback);

    void selectPaper(long uId, long studyId, long paperId, ViewCallback callback);

    void dispose();
}
