/*
 * Screen callbacks used by ArticleListRepository. showProgress and hideProgress bracket requests,
 * and the loading, list, empty and error methods report the state of the list load.
 */
package com.evdanix.cet.listening.lookoriginal.view;

import com.evdanix.cet.entity.ListenArticle;

import java.util.List;

public interface LookOriginalView {

    void showArticle(ListenArticle article);
    void showArticleList(List<ListenArticle> articles);
    void hideLoading();
    void onArticleSubmitted(ListenArticle articles);
    void showLoading();
    void showLoadError();
    void showEmptyState();
    void showProgress();
    void hideProgress();

}
