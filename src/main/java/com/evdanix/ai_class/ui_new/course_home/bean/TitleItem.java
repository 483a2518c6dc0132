package com.evdanix.ai_class.ui_new.course_home.bean;

/** A section title of the class home. */
public class TitleItem {

    private final String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
