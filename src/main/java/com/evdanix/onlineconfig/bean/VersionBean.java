package com.evdanix.onlineconfig.bean;

import java.io.Serializable;

/** The newest published version: its name, notes, APK address and who is offered it (vipState). */
public class VersionBean implements Serializable {
    private String version;
    private String content;
    private String downloadUrl;
    /** 0 everyone, 1 non-VIP users only, 2 VIP users only. */
    private int vipState;
    /** 1 when the update cannot be put off. */
    private int forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getVipState() {
        return vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
