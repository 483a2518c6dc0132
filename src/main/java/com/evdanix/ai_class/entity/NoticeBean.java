package com.evdanix.ai_class.entity;

/**
 * The class forum notice (duiaBbs/classBbsNotice/f-n-n).
 */
public class NoticeBean {
}
