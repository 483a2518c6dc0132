package com.evdanix.cet.util;

import android.content.Context;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

/**
 * Opens the Sobot customer-service chat. The parameters of the last chat are kept so that a tap on
 * the unread-message notification (RobotClickRecerver) reopens the same chat.
 */
public final class SobotChatHelper {

    /** App key of the Sobot account (a placeholder value). */
    public static final String appKey = "YOUR_SOBOT_APP_KEY";

    private SobotChatHelper() {
    }

    /**
     * @param serviceKey   skill group (keyType 1) or robot flow key
     * @param keyType      1: serviceKey is a skill group id
     * @param robotId      robot to answer first
     * @param receptionMode how the chat starts (robot only, human only, robot first, human first)
     * @param remark       note shown to the agent
     */
    public static void startChat(Context context, String serviceKey, int keyType, String robotId, int receptionMode, String remark) {
        PreferenceUtils.setStringCommit(context, "servicekey", serviceKey);
        PreferenceUtils.putInt(context, "keytype", keyType);
        PreferenceUtils.setStringCommit(context, "robotId", robotId);
        PreferenceUtils.putInt(context, "receptionmode", receptionMode);
        PreferenceUtils.setStringCommit(context, "remark", remark);

        Information info = new Information();
        info.setApp_key(appKey);
        long userId = UserHelper.INSTANCE.getUSERID();
        info.setPartnerid(userId > 0 ? String.valueOf(userId) : "");
        if (keyType == 1) {
            info.setSkillSetId(serviceKey);
        }
        info.setRobotCode(robotId);
        info.setInitModeType(receptionMode);
        info.setRemark(remark);
        SobotApi.startSobotChat(context, info);
    }
}
