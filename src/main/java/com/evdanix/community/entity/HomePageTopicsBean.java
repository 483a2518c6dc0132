package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * A topic (post or question) of the class community as the lists and the detail page show it.
 */
public class HomePageTopicsBean implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
