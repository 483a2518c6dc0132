/*
 * Holds profile fields as plain get/set pairs: school and region (each as a name and an id),
 * entrance year, address, birthday, sex and registration date. Each of these nine fields has a
 * counterpart on User, eight of them under the same name, so the two classes carry overlapping
 * data.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class UserOtherInformation {
    private String schoolName;
    /**
     * Ids are ints and read 0 when unset, while the matching names read null.
     */
    private int schoolId;
    private int regionId;
    /**
     * Named entranceYear here but entranceYeay on User, so this is the one pair whose accessor
     * names differ between the two classes.
     */
    private String entranceYear;
    private String regionName;
    private String userAddress;
    private String birthday;
    private String sex;
    private String registDate;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getEntranceYear() {
        return entranceYear;
    }

    public void setEntranceYear(String entranceYear) {
        this.entranceYear = entranceYear;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }
}
