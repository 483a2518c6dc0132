/*
 * Carries one list item's prices, activity dates and counters, and tells a multi-type list adapter
 * which layout to use through getItemType, which branches on activityType and, for type 7, also on
 * activityStatus. Sorting goes by updateTime, newest first, through compareTo. Identity for equals
 * and hashCode is id plus name, so hashed collections hold one entry per id and name pair. Prices
 * arrive in two forms: activityPrice and bookPrice as strings, costPrice and realPrice as doubles.
 * Nothing here converts between the two forms or checks that they agree.
 */
package com.evdanix.cet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description 商品实体
 */
public class CetGoodsEntity implements MultiItemEntity, Comparable {
    /**
     * 活动的默认价格
     */
    private String activityPrice;
    /**
     * 地址以及状态标识
     */
    private String addressMark;
    /**
     * 原价
     */
    private String bookPrice;
    /**
     * 商品id
     */
    private int id;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 成本价
     */
    private double costPrice;
    /**
     * 实际价格
     */
    private double realPrice;
    /**
     * 商品图片
     */
    private String appCoverUrl;
    /**
     * 活动类型：4-限时优惠  8-拼团抢购 7-最近开课
     */
    private int activityType;
    /**
     * 活动状态
     */
    private int activityStatus;
    /**
     * 活动截止日期
     */
    private long endDate;
    /**
     * 报名人数
     */
    private int enrollNum;
    /**
     * 开课截止日期
     */
    private long classStart;
    /**
     * 当前时间
     */
    private long currentDate;
    /**
     * 活动开始日期
     */
    private long startDate;
    /**
     * 最近开课三元课程id
     */
    private int classCourseType;

    /**
     * 收费类型
     */
    private int charge;
    /**
     * 课程类型: 1-3元课程  2-学习包课程
     */
    private int courseType;

    /**
     * 公开课-用户已成单人数
     */
    private int subscribeNum;
    /**
     * 公开课-用户正在预约状态,1表示已经预约
     */
    private int subscribeState;

    /**
     * 课程上次更新时间
     */

    private long updateTime;

    /**
     * 商品年级id
     */
    private int classTypeId;

    /**
     * 提前多少个人开课
     */
    private int respStuNum;
    /**
     * 限时优惠-报名人数限制
     */
    private int maximum;
    /**
     * 商品销量
     */
    private int sales;

    /**
     * classCourseType, like every other int field, defaults to 0 until a setter or a deserializer
     * fills it.
     */
    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getAddressMark() {
        return addressMark;
    }

    public void setAddressMark(String addressMark) {
        this.addressMark = addressMark;
    }

    public String getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(String bookPrice) {
        this.bookPrice = bookPrice;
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


    /**
     * CetGoodsEntity对象逆序
     */
    @Override
    public int compareTo(Object compareEntity) {
        // Only another CetGoodsEntity is ordered; any other argument falls to the final branch.
        if (compareEntity instanceof CetGoodsEntity) {
            // The larger updateTime returns -1 and so sorts first. With 200 on this item and 100
            // on the other, the result is -1 and this item comes before the other, which gives
            // newest-first order.
            if (this.getUpdateTime() > ((CetGoodsEntity) compareEntity).getUpdateTime())
                return -1;
            else if (this.getUpdateTime() == ((CetGoodsEntity) compareEntity).getUpdateTime())
                return 0;
            else
                return 1;
        } else {
            // A non-matching type counts as a tie, and Collections.sort, being stable, keeps tied
            // elements in their existing order.
            return 0;
        }
    }

    /**
     * Maps the item to a view type. activityType 4 gives 2; 7 gives 3, 4 or 5 by status; 8 gives
     * 6. Any other activityType, including 0, gives 1, so a new activity code lands in type 1
     * until a branch is added here.
     */
    @Override
    public int getItemType() {
        // 4 is ACTIVIYT_TYPE_SHARE_BUY; this type yields 2 whatever its status.
        if (getActivityType() == ACTIVIYT_TYPE_SHARE_BUY) {
            return 2;
        }
        if (getActivityType() == ACTIVIYT_TYPE_RECENT_BUY) {
            // Status 1 and 2 equal ACTIVITY_STATE_ABORT_TO_START and ACTIVITY_STATE_GOING. Any
            // other status, such as 3, 4 or an unset 0, yields 5. Example: activityType 7 with
            // activityStatus 4 returns 5.
            if (getActivityStatus() == 1) return 3;
            else if (getActivityStatus() == 2) return 4;
            else return 5;
        }

        // Type 8 yields 6 regardless of activityStatus.
        if (getActivityType() == ACTIVIYT_TYPE_GROUP_BUYING) {
            return 6;
        }
        // Reached for ACTIVIYT_TYPE_COMMEN_GOODS (0) and for every code not tested above.
        return 1;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public double getCostPrice() {
        return costPrice;
    }

    /**
     * 0表示免费
     */
    public static final int CHARGE_TYPE_FREE = 0;
    /**
     * Activity type codes compared with activityType in getItemType; 0 has no branch of its own
     * there.
     */
    public static final int ACTIVIYT_TYPE_COMMEN_GOODS = 0;
    public static final int ACTIVIYT_TYPE_SHARE_BUY = 4;
    public static final int ACTIVIYT_TYPE_RECENT_BUY = 7;
    public static final int ACTIVIYT_TYPE_GROUP_BUYING = 8;
    /**
     * getItemType tests status 1 and 2 as literals, not through these names, so editing these
     * values would not change its branching.
     */
    public static final int ACTIVITY_STATE_ABORT_TO_START = 1;
    public static final int ACTIVITY_STATE_GOING = 2;
    public static final int ACTIVITY_STATE_STSLE = 3;
    public static final int ACTIVITY_STATE_SELL_OUT = 4;
    /**
     * Values for subscribeState; 1 marks an existing booking, as the field note states.
     */
    public static final int SHARE_BUY_SUBSCRIBE_STATE_NO = 0;
    public static final int SHARE_BUY_SUBSCRIBE_STATE_OK = 1;

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getAppCoverUrl() {
        return appCoverUrl;
    }

    public void setAppCoverUrl(String appCoverUrl) {
        this.appCoverUrl = appCoverUrl;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getRespStuNum() {
        return respStuNum;
    }

    public void setRespStuNum(int respStuNum) {
        this.respStuNum = respStuNum;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public long getClassStart() {
        return classStart;
    }

    public void setClassStart(long classStart) {
        this.classStart = classStart;
    }

    public long getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }


    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getSubscribeState() {
        return subscribeState;
    }

    public void setSubscribeState(int subscribeState) {
        this.subscribeState = subscribeState;
    }

    /**
     * updateTime is the only key compareTo reads.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    /**
     * Two items are equal only when both id and name match.
     */
    @Override
    public boolean equals(Object o) {
        // A null argument is never equal.
        if (o == null) {
            return false;
        }

        if (o instanceof CetGoodsEntity) {
            CetGoodsEntity other = (CetGoodsEntity) o;
            // Equality needs both the same id and the same name. Two null names count as the
            // same name; a null name and a non-null name compare unequal.
            return this.id == other.id
                    && (this.name == null ? other.name == null : this.name.equals(other.name));
        }
        // The argument is not a CetGoodsEntity here, so Object's identity check can't match and
        // the result is false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike. For example, id 5 with a
        // null name gives 31 * 5 + 0 = 155.
        return 31 * id + (name != null ? name.hashCode() : 0);
    }
}
