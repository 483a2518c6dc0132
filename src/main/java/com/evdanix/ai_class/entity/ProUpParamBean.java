package com.evdanix.ai_class.entity;

/**
 * Privilege upgrade parameters of the user (privilege/getProUpParam).
 */
public class ProUpParamBean {
}
