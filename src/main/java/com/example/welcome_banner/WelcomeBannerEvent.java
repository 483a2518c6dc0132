/*
 * Carries the outcome of the welcome banner from WelcomeBannerFragment to EventBus subscribers.
 * The fragment posts either a bare event with type -1 or a click event. A click event holds the
 * banner, its click type, the built picture URL and the few fields that its click type fills.
 * Every other field keeps its default.
 */
package com.example.welcome_banner;

public class WelcomeBannerEvent {

    /**
     * Either the banner's click type or -1. The click type decides which fields get filled: 1 sets
     * skuId, 2 topicId, 3 categoryId, 4 cityName, 5 url, 6 xnId, 7 and 9 commodityId and comSkuId,
     * 8 url and comSkuId, and 10 the two mini-program fields.
     */
    private int type;
    // 话题id
    private int topicId;
    // 分类id
    private int categoryId;
    // 跳转的URL
    private String url;
    // 城市名
    private String cityName;
    // 课程详情
    private int skuId;
    // banner图片链接
    private String picUrl;
    // 商品Id
    private int commodityId;
    // 商品skuId
    private int comSkuId;
    /**
     * Filled only by click type 6, with the banner's toValue copied unchanged.
     */
    private String xnId;
    // 参数json
    private String params;
    // 微信原始id
    private String wxSmallProgramUserName;
    // 微信小程序跳转path
    private String wxSmallProgramPath;

    /**
     * Set only on click events; the type -1 event leaves it null.
     */
    private WelcomeBanner banner;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public void setXnId(String xnId) {
        this.xnId = xnId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getComSkuId() {
        return comSkuId;
    }

    public void setComSkuId(int comSkuId) {
        this.comSkuId = comSkuId;
    }

    public void setWxSmallProgramUserName(String wxSmallProgramUserName) {
        this.wxSmallProgramUserName = wxSmallProgramUserName;
    }

    public void setWxSmallProgramPath(String wxSmallProgramPath) {
        this.wxSmallProgramPath = wxSmallProgramPath;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public WelcomeBanner getBanner() {
        return banner;
    }

    public void setBanner(WelcomeBanner banner) {
        this.banner = banner;
    }

    @Override
    public String toString() {
        // Prints every field, and the banner through its own toString.
        return "EvebtBusWelcomeBanner{" +
                "welcomeBanner=" + banner +
                ", type=" + type +
                ", topicId=" + topicId +
                ", categoryId=" + categoryId +
                ", url='" + url + '\'' +
                ", cityName='" + cityName + '\'' +
                ", skuId=" + skuId +
                ", picUrl='" + picUrl + '\'' +
                ", commodityId=" + commodityId +
                ", comSkuId=" + comSkuId +
                ", xnId='" + xnId + '\'' +
                ", params='" + params + '\'' +
                ", wxSmallProgramUserName='" + wxSmallProgramUserName + '\'' +
                ", wxSmallProgramPath='" + wxSmallProgramPath + '\'' +
                '}';
    }
}
