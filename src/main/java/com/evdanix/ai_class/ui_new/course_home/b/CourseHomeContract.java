/*
 * Declares the contract for the course home, split into a view side and a data side. View2 holds
 * display hooks that take no result back, covering loading, empty, error, retry, content,
 * progress, download, refresh and toast states plus a notice. Model holds asynchronous loaders
 * that return nothing and report each outcome only through an MVPModelCallbacks argument.
 */
package com.evdanix.ai_class.ui_new.course_home.b;

import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.Map;

public interface CourseHomeContract {
    /**
     * Every hook except showNotice takes no arguments, so the caller decides which state to show
     * and the view only draws it.
     */
    interface View2 {
        void showLoading();

        void hideLoading();

        void showEmpty();

        void showError();

        void showRetry();

        void hideRetry();

        void showContent();

        void clearContent();

        void showProgress();

        void hideProgress();

        void showNotice(NoticeBean data);

        void showDownloadStart();

        void showDownloadDone();

        void showDownloadError();

        void showRefresh();

        void hideRefresh();

        void showToast();

        void finishView();

        void refreshView();
    }

    interface Model {
        void loadClassShortInfo(int serial, long userId, long classId, MVPModelCallbacks<ClassShortInfo> callbacks);

        /**
         * This loader and loadNoticeText take raw MVPModelCallbacks, so the type of the delivered
         * payload is not checked at compile time.
         */
        void loadNotice(int userId, int classId, int classType, int pageNumber, MVPModelCallbacks callbacks);

        void loadNoticeText(int userId, int classId, int classType, int pageNumber, MVPModelCallbacks callbacks);

        void loadClassBbsInfo(long classId, int classType, int pageNumber, MVPModelCallbacks<ClassBBSInfoBean> voidMVPModelCallbacks);

        void loadCourseText(long userId, long classId, long courseId, long classType, MVPModelCallbacks<String> callbacks);

        void loadTextDownMap(long classId, long courseId, MVPModelCallbacks<Map<Long, TextDownBean>> callbacks);

        void loadClassServiceAndStatus(long userId, long courseId, long classId, long type, MVPModelCallbacks<ClassServiceAndStatusBean> callbacks);

        void loadMockExamPack(long classId, long chapterId, long fromId, MVPModelCallbacks<MockExamPackBean> callbacks);
    }
}
