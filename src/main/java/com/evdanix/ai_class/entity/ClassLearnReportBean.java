package com.evdanix.ai_class.entity;

/**
 * The class learning report (classes/classLearningReportNew_V2).
 */
public class ClassLearnReportBean {
}
