package com.evdanix.ai_class.ui_new.course_home.bean;

/** One lesson row of the class home's lesson list. */
public class TcpItem {

    private final String title;

    public TcpItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
