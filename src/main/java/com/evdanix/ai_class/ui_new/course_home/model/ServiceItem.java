package com.evdanix.ai_class.ui_new.course_home.model;

/** One service of the class (classes/getStudentServiceAndStatus): its type and name. */
public class ServiceItem {

    /** The class's forum (the class community). */
    public static final int TYPE_COMMUNITY = 1;

    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
