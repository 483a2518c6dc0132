package com.evdanix.cet.entity.admissionticket;

/**
 * The user's saved exam card (exam-card/detail): the same fields that exam-card/save and
 * exam-card/update send. id is 0 when the user has no card yet.
 */
public class AdimissionTickteEntity {
    private long id;
    private String username;
    private String examCardNo;
    private String startExamDate;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getExamCardNo() {
        return examCardNo;
    }

    public String getStartExamDate() {
        return startExamDate;
    }
}
