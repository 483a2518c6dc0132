// Stand-in for the Sobot customer-service SDK (not served): the chat's start parameters, kept as given.
package com.sobot.chat.api.model;

/**
 * The values are only stored here, whereas Sobot's Information also lets callers read them back.
 */
public class Information {
    private String appKey;
    private String partnerId;
    private String skillSetId;
    private String robotCode;
    private int initModeType;
    private String remark;

    public void setApp_key(String appKey) {
        this.appKey = appKey;
    }

    public void setPartnerid(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setSkillSetId(String skillSetId) {
        this.skillSetId = skillSetId;
    }

    public void setRobotCode(String robotCode) {
        this.robotCode = robotCode;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
