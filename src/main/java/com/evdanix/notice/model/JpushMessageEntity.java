/*
 * Mutable bean for one notice row. The DAO fills it through the twelve-argument constructor or
 * through the setters. The notice check reads its sku, endTime and createTime, then flips isShow.
 * Being Serializable, it can be written with Java serialization as a whole.
 */
package com.evdanix.notice.model;

import java.io.Serializable;

/**
 * An important notice pushed to the device: what it shows (title, image), what a click opens
 * (type with typeContent/typeContent2/originalId), for which sku, until when, and whether it has
 * been shown.
 */
public class JpushMessageEntity implements Serializable {
    /**
     * Null until the entity is inserted; afterwards it holds the SQLite row id.
     */
    private Long id;
    /**
     * In findNoticeToShow, a sku of 0 matches every sku id.
     */
    private int sku;
    private String title;
    private String image;
    private String typeContent;
    private String typeContent2;
    private String originalId;
    /**
     * 0 means no end. Otherwise the notice counts only while now < endTime, where now is
     * System.currentTimeMillis().
     */
    private long endTime;
    private int type;
    /**
     * Stays false until checkImportantNotice has loaded the picture. It is then set true and
     * saved, so the check hands each notice out at most once.
     */
    private boolean isShow;
    private int notificationId;
    /**
     * Candidates are sorted by this value, newest first, so the largest createTime wins.
     */
    private long createTime;

    /**
     * A fresh instance has a null id, zero numbers and isShow false, so it would match every sku,
     * never expire and count as not shown.
     */
    public JpushMessageEntity() {
    }

    /**
     * Parameter order is the table's column order, the order readEntity passes values in.
     */
    public JpushMessageEntity(Long id, int sku, String title, String image, String typeContent, String typeContent2,
                              String originalId, long endTime, int type, boolean isShow, int notificationId, long createTime) {
        this.id = id;
        this.sku = sku;
        this.title = title;
        this.image = image;
        this.typeContent = typeContent;
        this.typeContent2 = typeContent2;
        this.originalId = originalId;
        this.endTime = endTime;
        this.type = type;
        this.isShow = isShow;
        this.notificationId = notificationId;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public String getTypeContent2() {
        return typeContent2;
    }

    public void setTypeContent2(String typeContent2) {
        this.typeContent2 = typeContent2;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
