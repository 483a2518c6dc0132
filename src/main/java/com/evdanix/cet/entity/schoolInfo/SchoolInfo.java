package com.evdanix.cet.entity.schoolInfo;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class SchoolInfo implements java.io.Serializable {
    private String name;
    private int id;
    private int regionId;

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

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }
}
