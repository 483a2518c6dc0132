/*
 * A serializable bean of a card's name, id, logo image, user list and join count, with plain
 * getters and setters.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class OralCardInfo implements java.io.Serializable {
    private String name;
    private int id;
    private String logoImg;
    /**
     * For this object to serialize, the list and each User in it must be serializable too.
     */
    private java.util.List<User> usersList;
    /**
     * Stored on its own; nothing ties it to the size of usersList.
     */
    private int joinNum;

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

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public java.util.List<User> getUsersList() {
        return usersList;
    }

    public void setUsersList(java.util.List<User> usersList) {
        this.usersList = usersList;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }
}
