package com.evdanix.ai_class.entity;

/**
 * The class forum of a class (duiaBbs/classBbs/gt-cls-bbs).
 */
public class ClassBBSInfoBean {
}
