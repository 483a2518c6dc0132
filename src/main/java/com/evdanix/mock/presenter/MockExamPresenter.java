/*
 * Links the mock-exam page to MockExamApi. Each load sets the view to STATE_LOADING, then the
 * shared loaded() callback sets STATE_DONE and passes on the exam with its stored courseware, or
 * sets STATE_ERROR. Booking, share-state checks and statistics also go through the api. Most
 * callbacks check view for null because destroy() clears it and disposes the api, so results that
 * arrive after that are dropped.
 */
package com.evdanix.mock.presenter;

import com.evdanix.frame.SettingsFacade;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.mock.a.MockExamApi;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.view.MockExamOrderView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads the mock exam for the page, books it, checks the share state and reports the page's actions. */
public class MockExamPresenter {
    public static final int STATE_LOADING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_ERROR = 3;

    private MockExamOrderView view;
    private final MockExamApi api = new MockExamApi();

    public MockExamPresenter(MockExamOrderView view) {
        this.view = view;
    }

    public void loadByMockType(int mockType) {
        view.setLoadingLayoutState(STATE_LOADING);
        // The current sku setting, read as a long, is passed as the sku argument of the request.
        api.getCurrentMockExam(mockType, SettingsFacade.getSettingLong(AppContextHolder.getContext()), loaded());
    }

    public void loadByOpenMockId(int openMockId) {
        view.setLoadingLayoutState(STATE_LOADING);
        api.getMockExam(openMockId, loaded());
    }

    /**
     * A new callback is built for each load; both load methods share it.
     */
    private MVPModelCallbacks<OpenMockExamBean> loaded() {
        return new MVPModelCallbacks<OpenMockExamBean>() {
            @Override
            public void onSuccess(OpenMockExamBean bean) {
                if (view == null) {
                    return;
                }
                view.setLoadingLayoutState(STATE_DONE);
                // A null exam gets an empty map, so downloads() is never called with null.
                view.onMockExamLoaded(bean, bean == null ? new HashMap<Long, TextDownBean>() : downloads(bean));
            }

            @Override
            public void onException(BaseModel<OpenMockExamBean> model) {
                if (view != null) {
                    view.setLoadingLayoutState(STATE_ERROR);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.setLoadingLayoutState(STATE_ERROR);
                }
            }
        };
    }

    /** The courseware of this exam already stored (downloaded or downloading), by exam id. */
    private Map<Long, TextDownBean> downloads(OpenMockExamBean bean) {
        Map<Long, TextDownBean> states = new HashMap<>();
        // Only rows with download type 2 are matched, which is the type MockDownloader writes for
        // courseware PDFs.
        List<TextDownBean> stored = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(bean.getId()), TextDownBeanDao.Properties.DownType.eq(2)).list();
        if (!stored.isEmpty()) {
            // If several rows match, the last one in query order wins. The key is the exam id cast
            // to long, matching the keys MockDownloader puts in the same kind of map.
            states.put((long) bean.getId(), stored.get(stored.size() - 1));
        }
        return states;
    }

    public void checkUserState(int openMockExamId) {
        api.getShareState(openMockExamId, new MVPModelCallbacks<Integer>() {
            @Override
            public void onSuccess(Integer state) {
                // A null state is ignored, and failures are silent, so the page keeps whatever
                // share state it already showed.
                if (view != null && state != null) {
                    view.onLoginStatusChanged(state);
                }
            }

            @Override
            public void onException(BaseModel<Integer> model) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public void appointMockExam(int openMockExamId, int vip) {
        api.appointMockExam(openMockExamId, vip, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.onAppointmentSuccess();
                }
            }

            @Override
            public void onException(BaseModel<Object> model) {
                // Shown even after destroy(), since this callback does not check view; a null
                // model falls back to the fixed failure text.
                ToastHelper.showMessage(model != null ? model.getStateInfo() : "预约失败");
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showMessage("预约失败");
            }
        });
    }

    /**
     * The result is not observed, so the page is not told whether the start was recorded.
     */
    public void reportExamStart(int openMockExamId) {
        api.startExam(openMockExamId);
    }

    /** buryPosition: 1 模考 page, 2 估分 page, 3 live, 4 replay. */
    public void reportAction(String mockExamId, String buryPosition) {
        AIMockStatisticRequestEntity entity = new AIMockStatisticRequestEntity();
        // The sku setting is cut to int, and the user id is turned into a string by concatenation.
        entity.skuCode = (int) SettingsFacade.getSettingLong(AppContextHolder.getContext());
        entity.activityUid = mockExamId;
        entity.buryPosition = buryPosition;
        entity.userId = "" + UserInfoFacade.getUserId();
        api.postStatistic(entity);
    }

    /**
     * Call this when the page is destroyed; after it, load and share-state results no longer reach
     * the view.
     */
    public void destroy() {
        api.dispose();
        view = null;
    }
}
