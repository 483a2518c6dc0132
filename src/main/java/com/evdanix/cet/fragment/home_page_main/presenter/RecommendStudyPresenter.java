package com.evdanix.cet.fragment.home_page_main.presenter;

import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendRepository;
import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendSource;
import com.evdanix.cet.fragment.home_page_main.view.RecommendStudyView;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * The home page's study recommendations of one kind (RecommendStudyView.StudyType: 1 recommended,
 * 2 more), cached ones first, then the fetched ones. The view must be a LifecycleProvider.
 */
public class RecommendStudyPresenter {
    private final RecommendStudyView view;
    private final int studyType;
    private final HomeRecommendSource source = new HomeRecommendRepository();

    public RecommendStudyPresenter(RecommendStudyView view, int studyType) {
        this.view = view;
        this.studyType = studyType;
    }

    public void start() {
        loadRecommendStudy();
    }

    public void loadRecommendStudy() {
        source.loadRecommendStudy(studyType, (LifecycleProvider) view, new ChildListCallback<List<RecommendStudy>>(view) {
            @Override
            void show(List<RecommendStudy> studies) {
                view.showStudies(studies);
            }
        });
    }
}
