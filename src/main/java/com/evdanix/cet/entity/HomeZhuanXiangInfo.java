package com.evdanix.cet.entity;

/**
 * A study module of the home grid (words, speaking, reading, listening …).
 */
public class HomeZhuanXiangInfo {
    private int id;
    private String name;
    private String iconUrl;
    private String target;  // module type, e.g. words or spoken

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
