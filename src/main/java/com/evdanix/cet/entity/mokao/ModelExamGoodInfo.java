package com.evdanix.cet.entity.mokao;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ModelExamGoodInfo {
    private String confImgUrl;
    private String vedioName;
    private String confValue;

    public String getConfImgUrl() {
        return confImgUrl;
    }

    public void setConfImgUrl(String confImgUrl) {
        this.confImgUrl = confImgUrl;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }
}
