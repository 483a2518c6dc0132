/*
 * Carries the parameters of one H5 page; WapJumpUtils fills the fields a page type needs, and Gson
 * turns the object into the JSON passed to WapLoginFreeUtis. The field names are the JSON keys, so
 * renaming a field changes what the page receives.
 */
package pay.freelogin;

/**
 * Parameters of one H5 page of the goods/pay site (which page is urlType; the rest as it needs).
 */
public class WapLoginFree {
    /**
     * Page type as a numeric string; WapJumpUtils.getWapUrl overwrites it on every call.
     */
    private String urlType;
    private String orderId;
    /**
     * 0 counts as unset, and getWapUrl then replaces it with PayCreater's appType.
     */
    private int appType;
    /**
     * os, series and dayNightChange are not set by the shown jumps, so Gson writes them as 0.
     */
    private int os;
    private int series;
    /**
     * Goods id for the goods detail page (type "2"), stored as text.
     */
    private String comId;
    /**
     * Goods list key for type "1", set from an int sku id.
     */
    private String sku;
    /**
     * Book id for the book detail page (type "43").
     */
    private String bookId;
    /**
     * promotionId and groupId identify a group buy for type "48".
     */
    private String promotionId;
    private String groupId;
    private String scene;
    private String position;
    private String channel;
    private String halfScreen;
    private String xn_key;
    private int dayNightChange;

    public String getUrlType() { return urlType; }
    public void setUrlType(String urlType) { this.urlType = urlType; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public int getAppType() { return appType; }
    public void setAppType(int appType) { this.appType = appType; }
    public int getOs() { return os; }
    public void setOs(int os) { this.os = os; }
    public int getSeries() { return series; }
    public void setSeries(int series) { this.series = series; }
    public String getComId() { return comId; }
    public void setComId(String comId) { this.comId = comId; }
    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getPromotionId() { return promotionId; }
    public void setPromotionId(String promotionId) { this.promotionId = promotionId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getHalfScreen() { return halfScreen; }
    public void setHalfScreen(String halfScreen) { this.halfScreen = halfScreen; }
    public String getXn_key() { return xn_key; }
    public void setXn_key(String xn_key) { this.xn_key = xn_key; }
    public int getDayNightChange() { return dayNightChange; }
    public void setDayNightChange(int dayNightChange) { this.dayNightChange = dayNightChange; }
}
