/*
 * Packs an article study session's paper and article ids, sentence count, resume index and two
 * titles into a new Bundle, under string keys that ListeneingStudyParentFragment.restoreArguments
 * mostly reads back.
 */
package com.evdanix.cet.listening.study.model;

import android.os.Bundle;

public class StudyArgumentsFactory {

    public Bundle createArguments(long paperId, long articleId, int articleListeningSencenceNumber, int currentStudyWithNumber, String articleTitle, String paperTitle) {
        Bundle bundle = new Bundle();
        bundle.putLong("paperId", paperId);
        bundle.putLong("articleId", articleId);
        bundle.putInt("articleListeningSencenceNumber", articleListeningSencenceNumber);
        bundle.putInt("currentStudyWithNumber", currentStudyWithNumber);
        bundle.putString("articleTitle", articleTitle);
        bundle.putString("paperTitle", paperTitle);
        return bundle;
    }
}
