/*
 * Groups schools under one region: its name, its id and a list of SchoolInfo. Both classes are
 * Serializable, so the whole group serializes together as long as the stored list implementation
 * is serializable.
 */
package com.evdanix.cet.entity.schoolInfo;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class SchoolProvince implements java.io.Serializable {
    private List<com.evdanix.cet.entity.schoolInfo.SchoolInfo> schools;
    private String regionName;
    /**
     * Nothing checks that this matches the regionId of each SchoolInfo in schools. Callers that
     * rely on the two agreeing must keep them in step.
     */
    private int regionId;

    public List<com.evdanix.cet.entity.schoolInfo.SchoolInfo> getSchools() {
        return schools;
    }

    public void setSchools(List<com.evdanix.cet.entity.schoolInfo.SchoolInfo> schools) {
        this.schools = schools;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }
}
