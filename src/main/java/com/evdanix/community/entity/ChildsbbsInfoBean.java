package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * A sub-forum of a class forum.
 */
public class ChildsbbsInfoBean implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
