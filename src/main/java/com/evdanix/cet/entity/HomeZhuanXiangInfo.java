/*
 * A plain bean of a name, id, icon URL and target, with a getter and setter for each and no
 * checks, so unset Strings stay null and id stays 0.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class HomeZhuanXiangInfo {
    private String name;
    private int id;
    private String iconUrl;
    /**
     * Kept as raw text; nothing here parses or validates it.
     */
    private String target;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
