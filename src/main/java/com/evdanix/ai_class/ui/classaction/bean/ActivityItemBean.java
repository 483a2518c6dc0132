package com.evdanix.ai_class.ui.classaction.bean;

/**
 * One class activity (activity/getActivityList): its id, title, image, number of people who joined,
 * start and end times (ms), whether joining goes through the join request first (payType 1) and
 * shows the tuition-reduction mark (jsdzFlag 1); status is set on the device (1 running, 2 not
 * started, -1 ended).
 */
public class ActivityItemBean {
    private int activityId;
    private String title;
    private String imgUrl;
    private int joinNum;
    private long startTime;
    private long endTime;
    private int payType;
    private int jsdzFlag;
    private int status;

    public int getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPayType() {
        return payType;
    }

    public int getJsdzFlag() {
        return jsdzFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
