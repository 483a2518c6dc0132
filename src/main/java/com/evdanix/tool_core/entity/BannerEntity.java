/*
 * Holds one banner's data with plain getters and setters; being Serializable, it can be passed in
 * an Intent or a Bundle.
 */
package com.evdanix.tool_core.entity;

import java.io.Serializable;

/** One banner of the class pages: picture, title and where a click leads (type, url, target). */
public class BannerEntity implements Serializable {
    /**
     * Primitive, so a banner built without an id reads 0.
     */
    private long id;
    private String title;
    private String image;
    /**
     * type, url and target are kept as given, with no checks or defaults; each is null until set.
     */
    private String type;
    private String url;
    private String target;
    /**
     * Free-form extra data, stored as a plain string.
     */
    private String extra;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
