package com.evdanix.ai_class.entity;

/**
 * The classes the student may sit in on (classes/getSitInOnClasses).
 */
public class OtherClassListBean {
}
