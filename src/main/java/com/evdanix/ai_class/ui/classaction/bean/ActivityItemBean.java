package com.evdanix.ai_class.ui.classaction.bean;

/**
 * One class activity (activity/getActivityList).
 */
public class ActivityItemBean {
}
