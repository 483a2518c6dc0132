package com.evdanix.ai_class.frame;

/**
 * A class (course group) of the signed-in student, as the class list API gives it: the fields of
 * com.evdanix.cet.entity.forum.ClassListBean plus those the class module reads.
 */
public class ClassListBean extends com.evdanix.cet.entity.forum.ClassListBean {
    private int classStudentId;
    private int orderId;
    private String classNo;
    private int classTypeId;
    private int classScheduleId;
    private int classCourseType;
    private int courseType;
    private int classForum;

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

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

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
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
