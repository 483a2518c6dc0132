/*
 * Groups three configuration lists, of SpecialJiaoXueInfo, SpecialDaoxueInfo and SpecialTiKuInfo
 * entries, under one SpecialItemInfo.configs object.
 */
package com.evdanix.cet.entity;

import java.util.ArrayList;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class SpecialItemListInfo {
    /**
     * Declared as ArrayList rather than List, so its setter accepts only an ArrayList; each of the
     * three lists is null until set.
     */
    private ArrayList<SpecialJiaoXueInfo> jxsp;
    private List<SpecialDaoxueInfo> dxsp;
    private List<SpecialTiKuInfo> tkzx;

    public ArrayList<SpecialJiaoXueInfo> getJxsp() {
        return jxsp;
    }

    public void setJxsp(ArrayList<SpecialJiaoXueInfo> jxsp) {
        this.jxsp = jxsp;
    }

    public List<SpecialDaoxueInfo> getDxsp() {
        return dxsp;
    }

    public void setDxsp(List<SpecialDaoxueInfo> dxsp) {
        this.dxsp = dxsp;
    }

    public List<SpecialTiKuInfo> getTkzx() {
        return tkzx;
    }

    public void setTkzx(List<SpecialTiKuInfo> tkzx) {
        this.tkzx = tkzx;
    }
}
