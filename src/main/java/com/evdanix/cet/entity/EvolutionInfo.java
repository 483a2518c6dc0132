/*
 * A serializable bean that pairs the live titles with the com fields, a sku and the xiaoneng
 * string, through plain getters and setters with no checks.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class EvolutionInfo implements java.io.Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field makes objects serialized before the change fail to read back.
     */
    private String liveTitle;
    private int comId;
    /**
     * A plain int; nothing here checks it against SkuManager's SKU_CET4 or SKU_CET6.
     */
    private int sku;
    private String liveSecondTitle;
    private String comTitle;
    private String comSecondTitle;
    private String xiaoneng;

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getLiveSecondTitle() {
        return liveSecondTitle;
    }

    public void setLiveSecondTitle(String liveSecondTitle) {
        this.liveSecondTitle = liveSecondTitle;
    }

    public String getComTitle() {
        return comTitle;
    }

    public void setComTitle(String comTitle) {
        this.comTitle = comTitle;
    }

    public String getComSecondTitle() {
        return comSecondTitle;
    }

    public void setComSecondTitle(String comSecondTitle) {
        this.comSecondTitle = comSecondTitle;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public void setXiaoneng(String xiaoneng) {
        this.xiaoneng = xiaoneng;
    }
}
