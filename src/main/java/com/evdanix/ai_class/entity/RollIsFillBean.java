package com.evdanix.ai_class.entity;

/**
 * Whether the student's roll form is filled (classStudentDetail/getFill).
 */
public class RollIsFillBean {
}
