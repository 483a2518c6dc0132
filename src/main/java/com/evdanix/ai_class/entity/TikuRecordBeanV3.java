package com.evdanix.ai_class.entity;

/**
 * One question bank paper the student has done (tiku/tikuRecord-V3).
 */
public class TikuRecordBeanV3 {
}
