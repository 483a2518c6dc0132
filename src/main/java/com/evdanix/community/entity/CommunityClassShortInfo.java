package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * Short info of a class as the community checks it: whether the class has its forum (classForum 1).
 */
public class CommunityClassShortInfo implements Serializable {
    private int classForum;

    public int getClassForum() {
        return classForum;
    }

    public void setClassForum(int classForum) {
        this.classForum = classForum;
    }
}
