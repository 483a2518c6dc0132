/*
 * Holds one sub-forum's id, name and question count as plain mutable fields, each with a getter
 * and setter; nothing is checked, so name may stay null.
 */
package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * A sub-forum of a class forum.
 */
public class ChildsbbsInfoBean implements Serializable {
    private String name;
    private int quesNum;
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuesNum() {
        return quesNum;
    }

    public void setQuesNum(int quesNum) {
        this.quesNum = quesNum;
    }
}
