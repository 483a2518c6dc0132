package com.evdanix.ai_class.ui.home.event;

/**
 * One play URL of the insurance video (video/getInsuranceVideoUrl).
 */
public class VideoUrlBean {
}
