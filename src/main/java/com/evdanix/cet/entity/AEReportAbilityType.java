/*
 * Serializable holder describing one ability category: an id, a name, a banner sort order, an
 * apiRateName string and two int values that the class only stores. The single constructor sets
 * all six fields, and each field has a plain getter and setter. With no no-argument constructor,
 * any code building one must supply every value up front.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;

public class AEReportAbilityType implements Serializable {
    private int id; //类型id
    private String name;//类型名称
    private int bannerOrder;//类型图排序
    private String apiRateName;
    private int recommend75Below;//75%以下推荐
    private int recommend0Equal;//为0时推荐


    /**
     * No validation is done; null strings and any int values are stored as given.
     */
    public AEReportAbilityType(int id, String name, int bannerOrder, String apiRateName, int recommend75Below, int recommend0Equal) {
        this.id = id;
        this.name = name;
        this.bannerOrder = bannerOrder;
        this.apiRateName = apiRateName;
        this.recommend75Below = recommend75Below;
        this.recommend0Equal = recommend0Equal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBannerOrder() {
        return bannerOrder;
    }

    public void setBannerOrder(int bannerOrder) {
        this.bannerOrder = bannerOrder;
    }

    public String getApiRateName() {
        return apiRateName;
    }

    public void setApiRateName(String apiRateName) {
        this.apiRateName = apiRateName;
    }

    public int getRecommend75Below() {
        return recommend75Below;
    }

    public void setRecommend75Below(int recommend75Below) {
        this.recommend75Below = recommend75Below;
    }

    public int getRecommend0Equal() {
        return recommend0Equal;
    }

    public void setRecommend0Equal(int recommend0Equal) {
        this.recommend0Equal = recommend0Equal;
    }
}
