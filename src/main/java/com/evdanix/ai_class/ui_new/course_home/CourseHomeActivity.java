package com.evdanix.ai_class.ui_new.course_home;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course_home.b.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.c.CourseHomeModelImpl;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

/**
 * The class home (a class whose course type is not 1): loads the class's short info and its
 * latest notice through CourseHomeContract.Model and shows them.
 */
public class CourseHomeActivity extends DActivity implements CourseHomeContract.View2 {

    private ClassListBean classBean;
    private final CourseHomeContract.Model model = new CourseHomeModelImpl();

    private TextView titleText;
    private TextView noticeText;
    private View contentView;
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
        if (classBean != null) {
            titleText.setText(classBean.getClassTypeTitle());
        }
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
            refreshView();
        }
    }

    @Override
    public void refreshView() {
        hideRetry();
        showLoading();
        model.loadClassShortInfo((int) UserInfoFacade.getUserId2(), UserInfoFacade.getStudentId2(),
                classBean.getClassStudentId(), new MVPModelCallbacks<ClassShortInfo>() {
                    @Override
                    public void onSuccess(ClassShortInfo info) {
                        hideLoading();
                        if (info == null) {
                            showEmpty();
                        } else {
                            showContent();
                        }
                    }

                    @Override
                    public void onException(BaseModel<ClassShortInfo> baseModel) {
                        hideLoading();
                        showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showError();
                    }
                });
        model.loadNotice((int) UserInfoFacade.getUserId2(), classBean.getClassId(), classBean.getClassTypeId(), 1,
                new MVPModelCallbacks() {
                    @Override
                    public void onSuccess(Object notice) {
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
        stateText.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearContent() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showNotice(NoticeBean data) {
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
        ToastHelper.show(R.string.ai_course_home_error);
    }

    @Override
    public void finishView() {
        finish();
    }
}
