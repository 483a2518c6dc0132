/*
 * Immutable row model holding one mock exam, its courseware download (possibly null) and the
 * showLive flag. All three are fixed at construction and only read back through the getters.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.textdown.TextDownBean;

/** The class home's row of one mock exam, with its courseware download (or null). */
public class MockItem {

    private final MockExamBean mockExam;
    private final TextDownBean downloadBean;
    private final boolean showLive;

    public MockItem(MockExamBean mockExam, TextDownBean downloadBean, boolean showLive) {
        this.mockExam = mockExam;
        this.downloadBean = downloadBean;
        this.showLive = showLive;
    }

    public MockExamBean getMockExam() {
        return mockExam;
    }

    public TextDownBean getDownloadBean() {
        return downloadBean;
    }

    public boolean isShowLive() {
        return showLive;
    }
}
