package com.evdanix.cet.activity.words.mission.view;

import com.evdanix.cet.entity.TestPaperEnum;

/**
 * The old words home as MissionPresenter2 drives it (WordsIndexActivity implements it).
 */
public interface MissionView {

    /** The counts come from WordsBookRepository.countMemorisedWords and getVocabularySize. */
    void showWordProgress(long memorisedCount, long vocabularySize);

    void showWrongCount(long count);

    void showStudyProgress(long count);

    void showBookLoading();

    void hideBookLoading();

    void showBook(String bookName, int studyWords, String description, String cover);

    void showBookEmpty();

    void showLoading();

    /** The words-book entry is shown only for SKU 202. */
    void showSkuWords();

    void hideSkuWords();

    void showGoalSet();

    void showGoalUnset();

    void showReviewDone();

    void showReviewPending();

    /** A smart review of this scope can start. */
    void showReviewType(TestPaperEnum.ReviewType reviewType);

    /** No smart review can start now. */
    void showNoReview();
}
