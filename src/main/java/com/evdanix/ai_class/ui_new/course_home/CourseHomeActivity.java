/*
 * Loading starts in initDataAfterView through refreshView, which asks for the class's short info
 * and, in parallel, its notice. A non-null short info shows the content area and triggers
 * loadRows, which fires two more independent requests. Each success stores its part in services or
 * mockExam and calls showRows, so the rows are rebuilt from whatever has arrived and the second
 * answer completes them. Taps inside the rows reach onAction with an action code from the
 * adapters. The View2 show and hide methods only toggle the loading, state, retry and notice
 * views.
 */
package com.evdanix.ai_class.ui_new.course_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.MockExamRecordBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.aiclass.view.download.PptDownloadHelper;
import com.evdanix.ai_class.ui.mycertificate.listener.OnActionListener;
import com.evdanix.ai_class.ui_new.course_home.adapter.CourseHomeAdapter;
import com.evdanix.ai_class.ui_new.course_home.b.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.bean.MockItem;
import com.evdanix.ai_class.ui_new.course_home.bean.TitleItem;
import com.evdanix.ai_class.ui_new.course_home.c.CourseHomeModelImpl;
import com.evdanix.ai_class.ui_new.course_home.model.ServiceItem;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.mock.utils.MockPaperLauncher;
import com.evdanix.mock.view.OpenTextActivity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class home (a class whose course type is not 1): loads the class's short info and its
 * latest notice through CourseHomeContract.Model, then shows the class's services and its mock
 * exam as CourseHomeAdapter's rows. A tap on the class forum's service opens the class community, the
 * mock's exam button its paper or report, its courseware button the courseware.
 */
public class CourseHomeActivity extends DActivity implements CourseHomeContract.View2, OnActionListener {

    /**
     * Read from the "classBean" extra. Every request and navigation below dereferences it, so the
     * screen closes in initDataAfterView when it is null.
     */
    private ClassListBean classBean;
    private final CourseHomeContract.Model model = new CourseHomeModelImpl();

    private TextView titleText;
    private TextView noticeText;
    private RecyclerView contentView;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private final List<Object> rows = new ArrayList<>();
    private CourseHomeAdapter adapter;
    /**
     * The last services answer, null until then or when the answer had no bean. It is kept across
     * showRows calls so that a later mock answer does not lose it.
     */
    private List<ServiceItem> services;
    /**
     * The last mock exam answer; null hides the mock row and makes actions 31 and 34 do nothing.
     */
    private MockExamBean mockExam;
    private ProgressBar loadingView;
    private TextView stateText;
    private TextView retryText;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course_home;
    }

    @Override
    public void initDataBeforeView() {
        classBean = (ClassListBean) getIntent().getSerializableExtra("classBean");
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleText = FBIA(R.id.tv_course_home_title);
        noticeText = FBIA(R.id.tv_course_home_notice);
        contentView = FBIA(R.id.rlv_course_home);
        loadingView = FBIA(R.id.pb_course_home_loading);
        stateText = FBIA(R.id.tv_course_home_state);
        retryText = FBIA(R.id.tv_course_home_retry);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // classBean may still be null here; that case is closed in initDataAfterView, so only the
        // title is guarded.
        if (classBean != null) {
            titleText.setText(classBean.getClassTypeTitle());
        }
        contentView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both the context and the OnActionListener that receives row taps.
        adapter = new CourseHomeAdapter(this, rows, this);
        contentView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
        if (classBean == null) {
            finishView();
            return;
        }
        refreshView();
    }

    @Override
    public void initListener() {
        FBIA(R.id.iv_course_home_back).setOnClickListener(this);
        retryText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_course_home_back) {
            finishView();
        } else if (v.getId() == R.id.tv_course_home_retry) {
            // Retry repeats the whole load, notice included.
            refreshView();
        }
    }

    @Override
    public void refreshView() {
        // The retry button is hidden before each attempt and only showError shows it again.
        hideRetry();
        showLoading();
        // The short info is only checked for null and not kept; it decides whether the rows are
        // loaded at all.
        model.loadClassShortInfo((int) UserInfoFacade.getUserId2(), UserInfoFacade.getStudentId2(),
                classBean.getClassStudentId(), new MVPModelCallbacks<ClassShortInfo>() {
                    @Override
                    public void onSuccess(ClassShortInfo info) {
                        hideLoading();
                        if (info == null) {
                            // An empty answer shows the empty text without retry and skips
                            // loadRows.
                            showEmpty();
                        } else {
                            showContent();
                            loadRows();
                        }
                    }

                    @Override
                    public void onException(BaseModel<ClassShortInfo> baseModel) {
                        hideLoading();
                        // A failed answer and a thrown error both end in the error text with the
                        // retry button.
                        showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showError();
                    }
                });
        // The notice request does not wait for the short info. Its failures are ignored, leaving
        // the notice view as it was.
        model.loadNotice((int) UserInfoFacade.getUserId2(), classBean.getClassId(), classBean.getClassTypeId(), 1,
                new MVPModelCallbacks() {
                    @Override
                    public void onSuccess(Object notice) {
                        // The raw callback type hands back an Object, cast here to NoticeBean.
                        showNotice((NoticeBean) notice);
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /** The class's services and its mock exam; each answer rebuilds the rows. */
    private void loadRows() {
        model.loadClassServiceAndStatus(UserInfoFacade.getStudentId2(), classBean.getClassId(),
                classBean.getClassStudentId(), classBean.getSkuId(), new MVPModelCallbacks<ClassServiceAndStatusBean>() {
                    @Override
                    public void onSuccess(ClassServiceAndStatusBean bean) {
                        // A null bean clears services, which removes the services title and row on
                        // the next rebuild.
                        services = bean == null ? null : bean.getServices();
                        showRows();
                    }

                    @Override
                    public void onException(BaseModel<ClassServiceAndStatusBean> baseModel) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        model.loadMockExamPack(classBean.getClassId(), classBean.getSkuId(), UserInfoFacade.getUserId2(),
                new MVPModelCallbacks<MockExamPackBean>() {
                    @Override
                    public void onSuccess(MockExamPackBean pack) {
                        mockExam = pack == null ? null : pack.getMockExam();
                        // This is the same rebuild as for the services answer; the two answers may
                        // arrive in either order.
                        showRows();
                    }

                    @Override
                    public void onException(BaseModel<MockExamPackBean> baseModel) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void showRows() {
        // Example: with services [A, B] and a mock exam, the rows become a TitleItem, the services
        // list as one entry, then a MockItem, three rows in all. With neither, the list is empty.
        rows.clear();
        if (StringUtils.isListNotEmpty(services)) {
            rows.add(new TitleItem(getString(R.string.ai_course_home_services)));
            rows.add(services);
        }
        if (mockExam != null) {
            rows.add(new MockItem(mockExam, null, false));
        }
        // The whole list is redrawn, since the rows are rebuilt from scratch.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAction(int position, Object data, int action) {
        // 51: a service of the class; the class forum's opens the class community as a student (ut 0).
        if (action == 51 && data instanceof ServiceItem && ((ServiceItem) data).getType() == ServiceItem.TYPE_COMMUNITY) {
            CommunityNavigator.getInstance().startClassCommunity(this, classBean.getClassId(),
                    classBean.getClassTypeId(), classBean.getSkuId(), 0);
        } else if (action == 31 && mockExam != null) {
            // 31: the mock's paper in the question bank: started, continued, or its report once handed in (100).
            MockExamRecordBean record = mockExam.getClassMockExamRecordBean();
            // With no record, a null user paper id and write status 0 are passed along with the
            // paper id and the report time.
            MockPaperLauncher.openPaper(record == null ? null : record.getUserPaperId(), mockExam.getPaperId(),
                    record == null ? 0 : record.getWriteStatus(), 0, mockExam.getReportTime(), -1);
        } else if (action == 34 && mockExam != null) {
            // 34: the mock's courseware (its pptUrl): opened once downloaded, else added to the downloads.
            model.loadTextDownMap(classBean.getClassId(), mockExam.getId(), new MVPModelCallbacks<Map<Long, TextDownBean>>() {
                @Override
                public void onSuccess(Map<Long, TextDownBean> downs) {
                    // The map is keyed by Long, so the int id is widened to long; a lookup with
                    // the plain int would box to Integer and never match.
                    TextDownBean down = downs.get((long) mockExam.getId());
                    // When there is no entry yet, PptDownloadHelper is given the mock, the class's
                    // title, cover and ids, and the current map, with showDownloadStart passed as
                    // its callback.
                    if (down == null) {
                        new PptDownloadHelper(CourseHomeActivity.this).tryDownloadPpt(mockExam, null, "", classBean.getClassTypeTitle(),
                                classBean.getClassTypeCoverAppUrl(), classBean.getClassTypeId(), classBean.getClassId(), downs,
                                TextDownLoadUtils.getInstance(), CourseHomeActivity.this::showDownloadStart);
                    } else if (down.getDownState() == 1) {
                        // Only state 1 opens the file; any other state of an existing entry does
                        // nothing.
                        startActivity(new Intent(CourseHomeActivity.this, OpenTextActivity.class).putExtra("fileName", mockExam.getName())
                                .putExtra("source", 2).putExtra("filePath", down.getFilepath()));
                    }
                }

                @Override
                public void onException(BaseModel<Map<Long, TextDownBean>> baseModel) {
                    // A failed lookup is reported with the same toast as a failed download.
                    showDownloadError();
                }

                @Override
                public void onError(Throwable e) {
                    showDownloadError();
                }
            });
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Unlike showError, the empty state offers no retry.
        clearContent();
        stateText.setText(R.string.ai_course_home_empty);
        stateText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        clearContent();
        stateText.setText(R.string.ai_course_home_error);
        stateText.setVisibility(View.VISIBLE);
        showRetry();
    }

    @Override
    public void showRetry() {
        retryText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetry() {
        retryText.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        // Hides the state text; refreshView has already hidden retry.
        stateText.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearContent() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        // Progress and refresh share the one loading spinner.
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showNotice(NoticeBean data) {
        // Only visibility follows the notice; the view's text is not set from data here.
        noticeText.setVisibility(data == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showDownloadStart() {
        ToastHelper.show(R.string.ai_course_home_download_start);
    }

    @Override
    public void showDownloadDone() {
        ToastHelper.show(R.string.ai_course_home_download_done);
    }

    @Override
    public void showDownloadError() {
        ToastHelper.show(R.string.ai_course_home_download_error);
    }

    @Override
    public void showRefresh() {
        showLoading();
    }

    @Override
    public void hideRefresh() {
        hideLoading();
    }

    @Override
    public void showToast() {
        // Reuses the error string as the toast text.
        ToastHelper.show(R.string.ai_course_home_error);
    }

    @Override
    public void finishView() {
        finish();
    }
}
