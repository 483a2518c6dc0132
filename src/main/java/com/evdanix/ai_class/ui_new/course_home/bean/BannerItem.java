package com.evdanix.ai_class.ui_new.course_home.bean;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/** The class home's banner row with its function area. */
public class BannerItem {

    private final List<BannerEntity> bannerList;

    public BannerItem(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }
}
