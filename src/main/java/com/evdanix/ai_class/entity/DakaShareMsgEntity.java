package com.evdanix.ai_class.entity;

/**
 * The share title of the check-in activity (activity/getShareTitle).
 */
public class DakaShareMsgEntity {

    /** The share text of one check-in day (activity/card/doc). */
    public static class DakaShareContentEntity {
    }
}
