package com.evdanix.cet.listening.index.view;

/**
 * View of the listening index screen (current paper, study article and the start / continue /
 * change-article buttons), driven by ListenIndexPresenter.
 */
public interface ListenIndexView {

    void showPaperName(String name);

    void showPaperDate(int year, int month);

    void showCoverImage(String coverUrl);

    /**
     * Name and progress of the article being studied.
     */
    void showSelectArticle(String article);

    void showLoading();

    void showEmptyState();

    void showErrorState();

    void showNetworkError();

    void showContent();

    /**
     * The article's progress was reset; its study opens from the first sentence.
     */
    void openRestartStudy();

    void showStartButton();

    void showContinueButton();

    void showChangeArticleButton();
}
