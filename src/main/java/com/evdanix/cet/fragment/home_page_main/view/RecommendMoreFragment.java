/*
 * Reuses the recommend-study fragment with its type preset to MoreStudy, the code that picks the
 * more-study title and presenter type.
 */
package com.evdanix.cet.fragment.home_page_main.view;

/**
 * 更多学习
 *
 */
public class RecommendMoreFragment extends RecommendStudyFragment {
    public RecommendMoreFragment() {
        // Saved state or arguments can still replace this value later, in createContentView.
        studyType = RecommendStudyView.StudyType.MoreStudy.getCode();
    }
}
