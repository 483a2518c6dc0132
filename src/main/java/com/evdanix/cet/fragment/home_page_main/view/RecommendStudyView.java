/*
 * Contract for a recommend-study list view. Its StudyType enum maps the two list kinds to the int
 * codes stored in bundles and compared by the fragment.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.fragment.home_page_main.base.HomeChildView;

import java.util.List;

/**
 * 推荐学习
 *
 */
public interface RecommendStudyView extends HomeChildView {
    void showStudies(List<RecommendStudy> recommendStudies);

    enum StudyType {
        /**
         * Code 1 is the default; 2 selects the more-study variant.
         */
        RecommendStudy(1), //推荐学习
        MoreStudy(2); //更多学习
        int code;

        StudyType(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }
}
