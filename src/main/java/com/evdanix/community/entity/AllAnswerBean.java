package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * A class forum as the teacher's answer list shows it: its questions and how many still wait for an answer.
 */
public class AllAnswerBean implements Serializable {

    private int bbsId;
    private String bbsName;
    private int classId;
    private int quesNum;
    private int noAnsNum;

    public int getBbsId() {
        return bbsId;
    }

    public String getBbsName() {
        return bbsName;
    }

    public int getClassId() {
        return classId;
    }

    public int getQuesNum() {
        return quesNum;
    }

    public int getNoAnsNum() {
        return noAnsNum;
    }
}
