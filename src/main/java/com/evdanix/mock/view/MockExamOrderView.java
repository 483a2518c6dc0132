package com.evdanix.mock.view;

import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.textdown.TextDownBean;

import java.util.Map;

/** The mock-exam page as its presenter sees it. */
public interface MockExamOrderView {
    /** The exam loaded, with the courseware downloads stored on the device by exam id. */
    void onMockExamLoaded(OpenMockExamBean openMockExam, Map<Long, TextDownBean> downloadStates);

    void onAppointmentSuccess();

    /** 1: the user may take the exam and watch the live (shared); anything else: not yet. */
    void onLoginStatusChanged(int status);

    void setLoadingLayoutState(int state);

    void closeView();

    void RequestInterfaceAgain();
}
