package com.evdanix.mock.other;

import com.evdanix.mock.entity.OpenMockExamBean;

/** A tap on a mock exam's courseware: type 1 from a class's list, 2 from the mock-exam page. */
public class ClickCourseWareEvent {
    private final OpenMockExamBean openMockExamBean;
    private final int type;

    public ClickCourseWareEvent(OpenMockExamBean openMockExamBean, int type) {
        this.openMockExamBean = openMockExamBean;
        this.type = type;
    }

    public OpenMockExamBean getOpenMockExamBean() {
        return openMockExamBean;
    }

    public int getType() {
        return type;
    }
}
