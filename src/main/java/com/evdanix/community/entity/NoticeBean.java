package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * The notice of a class forum.
 */
public class NoticeBean implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
