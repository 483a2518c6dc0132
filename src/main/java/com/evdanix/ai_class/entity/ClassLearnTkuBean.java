package com.evdanix.ai_class.entity;

/**
 * One question bank record of the class (tiku/recordOfDoing).
 */
public class ClassLearnTkuBean {
}
