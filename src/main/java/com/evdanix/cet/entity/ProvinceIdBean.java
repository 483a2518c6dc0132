package com.evdanix.cet.entity;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class ProvinceIdBean {
    private List<ResInfoBean> resInfo;

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfoBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
