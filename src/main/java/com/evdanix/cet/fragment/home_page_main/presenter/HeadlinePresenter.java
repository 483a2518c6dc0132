package com.evdanix.cet.fragment.home_page_main.presenter;

import android.text.TextUtils;

import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.home_page_main.data.ExamTimeProvider;
import com.evdanix.cet.fragment.home_page_main.data.ExamTimeProviderImpl;
import com.evdanix.cet.fragment.home_page_main.view.HomeSectionView;

/**
 * Exam countdown of the home page. The exam date comes from the online config: the stored value
 * is shown first ("cache shown"), then the fetched one. Without a configured date the section
 * hides itself.
 */
public class HeadlinePresenter {

    private final HomeSectionView view;
    private final ExamTimeProvider provider = new ExamTimeProviderImpl();

    public HeadlinePresenter(HomeSectionView view) {
        this.view = view;
    }

    public void start() {
        String stored = provider.getExamStartTime(view.getAppContext());
        if (!TextUtils.isEmpty(stored)) {
            show(stored);
            view.setSectionVisible(true);
        }
        // ExamTimeProvider hands a configured date to onFailure and "no date" to onSuccess.
        provider.fetchExamStartTime(view.getAppContext(), new ResultCallback<String>() {
            @Override
            public void onFailure(String examStartTime) {
                if (view.isSectionEmpty()) {
                    return;
                }
                show(examStartTime);
                view.setSectionEnabled(true);
            }

            @Override
            public void onSuccess(String none) {
                if (view.isSectionEmpty()) {
                    return;
                }
                view.setSectionEnabled(false);
                view.onSectionLoaded();
            }
        });
    }

    private void show(String examStartTime) {
        view.setBadgeCount(provider.getDaysUntilExam(examStartTime));
        view.setSectionTitle(provider.formatExamDate(examStartTime));
    }
}
