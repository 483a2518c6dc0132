package com.evdanix.ai_class.entity;

import com.evdanix.ai_class.ui_new.course_home.model.ServiceItem;

import java.util.List;

/**
 * The services of a class and the student's status in it (classes/getStudentServiceAndStatus).
 */
public class ClassServiceAndStatusBean {

    private List<ServiceItem> services;

    public List<ServiceItem> getServices() {
        return services;
    }
}
