/*
 * Holds a user's profile as seventeen get/set pairs covering login name, password, contact data,
 * picture, VIP value, school and region. It is Serializable, so a whole User can be written as one
 * object. No method validates or links fields; for example, schoolId and schoolName are set
 * separately.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class User implements java.io.Serializable {
    private String username;
    private String birthday;
    private String password;
    private String email;
    private String userAddress;
    private String mobile;
    /**
     * Numeric ids default to 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int id;
    private String sex;
    private String picUrl;
    private String qqNum;
    /**
     * Stored as an int, not a boolean; this class gives no meaning to its values and keeps
     * whatever is set.
     */
    private int vip;
    /**
     * Spelled entranceYeay here and entranceYear in UserOtherInformation, so copying between the
     * two must map this pair explicitly.
     */
    private String entranceYeay;
    private String regionName;
    private String schoolName;
    /**
     * Dates here are plain strings and are not parsed or checked for format.
     */
    private String registDate;
    /**
     * schoolId and regionId are kept apart from schoolName and regionName; setting one of a pair
     * leaves the other as it was.
     */
    private int schoolId;
    private int regionId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getEntranceYeay() {
        return entranceYeay;
    }

    public void setEntranceYeay(String entranceYeay) {
        this.entranceYeay = entranceYeay;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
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
}
