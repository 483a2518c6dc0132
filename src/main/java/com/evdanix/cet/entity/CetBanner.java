/*
 * A plain mutable bean. Each of the nine fields has a getter and a setter that copy it as is, with
 * nothing checked or derived, so an unset String stays null and an unset number stays 0.
 */
package com.evdanix.cet.entity;

/**
 * One ad of a banner slot (appBanner/findBannerList), in the server's field names: a click goes
 * through the same dispatch as the banner module's ADBanner, which reads these names.
 */
public class CetBanner {
    /**
     * Field names must keep the server's spelling, since the click dispatch reads values by these
     * names, and renaming one here breaks that lookup.
     */
    private String image;
    private long id;
    private String title;
    private int order;
    private int position;
    private int type;
    private String typeContent;
    private String contentParam;
    /**
     * A String, unlike the numeric id, and nothing here converts or compares the two.
     */
    private String originalId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public String getContentParam() {
        return contentParam;
    }

    public void setContentParam(String contentParam) {
        this.contentParam = contentParam;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }
}
