package com.evdanix.ai_class.entity;

/**
 * Live room info of a small class video (video/getMengKeLiveInfo).
 */
public class MengKeLiveInfo {
}
