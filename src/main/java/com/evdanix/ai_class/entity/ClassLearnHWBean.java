package com.evdanix.ai_class.entity;

/**
 * The homework list of a class schedule (tiku/homework/list).
 */
public class ClassLearnHWBean {
}
