package com.evdanix.cet.entity.forum;

import java.util.List;

/**
 * The user's classes, as the class list endpoint returns them.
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
