/*
 * Fills the old CET home page through MainView. loadHomeData starts three separate loads, and each
 * one writes straight into the views it gets from the view: the exam countdown, the home banner
 * and the first coming open live class. The exam countdown is drawn first from the stored date and
 * again when the fetch answers. The live class from the last list is kept in a field so that
 * enterLiveCourse can open it. Only the banner callbacks end the loading indicator and the
 * pull-to-refresh, so the live list never holds the refresh open.
 */
package com.evdanix.cet6.fragment.home_page_main.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.entity.CetBanner;
import com.evdanix.cet.fragment.forum.domain.ListCallback;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.home_page_main.data.ExamTimeProvider;
import com.evdanix.cet.fragment.home_page_main.data.ExamTimeProviderImpl;
import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendRepository;
import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendSource;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet6.fragment.home_page_main.view.MainView;
import com.evdanix.openlive.bean.OpenLive;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * The old CET home page's data: the exam countdown (days left and the date, from the online
 * settings), the top banner of the home page location and the next open live class (hidden when
 * none is coming), whose button enters it.
 */
public class HomePagePresenter {
    /** Banner location of the home page. */
    private static final int HOME_BANNER_LOCATION = 1;

    private final MainView view;
    private final HomeRecommendSource source = new HomeRecommendRepository();
    private final ExamTimeProvider examTime = new ExamTimeProviderImpl();
    /**
     * Set only by the live list's showData, and null until a list arrives or when the list is
     * empty; enterLiveCourse reads it.
     */
    private OpenLive live;

    public HomePagePresenter(MainView view) {
        this.view = view;
    }

    /** Loads the page; the pull-to-refresh ends when the banner has answered. */
    public void loadHomeData(LifecycleProvider owner, boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        // The stored date is drawn at once so the countdown is not blank while the fetch runs; the
        // fetch callback then draws it again.
        showExamTime(examTime.getExamStartTime(view.getAppContext()));
        // Success and failure are handled alike: whatever date the callback passes is drawn, so a
        // failed fetch still redraws the countdown from the date it hands back.
        examTime.fetchExamStartTime(view.getAppContext(), new ResultCallback<String>() {
            @Override
            public void onFailure(String date) {
                showExamTime(date);
            }

            @Override
            public void onSuccess(String date) {
                showExamTime(date);
            }
        });
        // All three banner outcomes call done, so for one load done can run more than once (data,
        // then hideLoading); it keeps no flag of its own.
        source.loadBanners(HOME_BANNER_LOCATION, owner, new ListCallback<List<CetBanner>>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void showError(int code) {
                view.getAdvLayout().setVisibility(View.GONE);
                done();
            }

            @Override
            public void showData(List<CetBanner> banners, boolean fromCache) {
                // A null list and an empty list both hide the banner area; otherwise only the
                // first banner's image is shown.
                boolean any = banners != null && !banners.isEmpty();
                if (any) {
                    view.getTopAdvImage().setImageURI(banners.get(0).getImage());
                }
                view.getAdvLayout().setVisibility(any ? View.VISIBLE : View.GONE);
                done();
            }

            @Override
            public void hideLoading() {
                done();
            }
        });
        // The live callbacks never call done, so the refresh ends on the banner answer alone.
        source.loadLiveList(owner, new ListCallback<List<OpenLive>>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void showError(int code) {
                view.getZhiboLayout().setVisibility(View.GONE);
            }

            @Override
            public void showData(List<OpenLive> lives, boolean fromCache) {
                // Only the first class is used: from a list of three, lives.get(0); an empty or
                // null list leaves live null and the panel is hidden.
                live = lives == null || lives.isEmpty() ? null : lives.get(0);
                view.getZhiboLayout().setVisibility(live == null ? View.GONE : View.VISIBLE);
                if (live != null) {
                    view.getZhiboTime().setText(live.getStartTime());
                    view.getZhiboDes().setText(live.getTitle());
                    view.getZhiboTeacherImg().setImageURI(live.getTeacherOriImg());
                }
            }

            @Override
            public void hideLoading() {
                view.getZhiboLayout().setVisibility(View.GONE);
            }
        });
    }

    private void showExamTime(String date) {
        int days = examTime.getDaysUntilExam(date);
        // A negative day count shows "--", and 12 shows "12"; an empty date gives empty date text
        // without calling formatExamDate.
        view.getExamRemainTimeText().setText(days >= 0 ? String.valueOf(days) : "--");
        view.getExamTimeText().setText(TextUtils.isEmpty(date) ? "" : examTime.formatExamDate(date));
    }

    /**
     * Ends the loading indicator and then, only when the page has a pull-to-refresh view, its
     * refresh animation.
     */
    private void done() {
        view.hideLoading();
        if (view.getRefreshScrollView() != null) {
            view.stopRefresh();
        }
    }

    /** Enters the open live class shown on the page (its room, or its replay). */
    public void enterLiveCourse() {
        // Does nothing until a live class has been shown. The cast needs the host to be a
        // FragmentActivity, because openLiveEntry takes its fragment manager.
        if (live != null) {
            FragmentActivity activity = (FragmentActivity) view.getParentActivity();
            AppNavigator.openLiveEntry(activity, live, activity.getSupportFragmentManager());
        }
    }

    /** Opens the list of all open live classes. */
    public void openLiveCourseList() {
        AppNavigator.openOpenLive(view.getParentActivity());
    }
}
