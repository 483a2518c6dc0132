/*
 * Holds the class list of one response; the setter stores and the getter returns the same list
 * reference, null until set.
 */
package com.evdanix.ai_class.entity;

import com.evdanix.ai_class.frame.ClassListBean;
import java.util.List;

/**
 * The student's classes as classes/class/list gives them.
 */
public class ClassListTmpBean {
    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }
}
