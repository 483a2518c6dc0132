package com.evdanix.ai_class.frame;

/**
 * A class (course group) of the signed-in student, as the class list API gives it: the fields of
 * com.evdanix.cet.entity.forum.ClassListBean plus those the class module reads.
 */
public class ClassListBean extends com.evdanix.cet.entity.forum.ClassListBean {
    private int orderId;
    private int classScheduleId;
    private int classCourseType;
    private int classForum;

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public int getClassForum() {
        return classForum;
    }

    public void setClassForum(int classForum) {
        this.classForum = classForum;
    }

    /** The order the class was bought with. */
    public int getOrderId() {
        return orderId;
    }
}
