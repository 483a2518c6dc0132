package com.evdanix.ai_class.entity;

/**
 * One day of the student's class calendar (classes/day/course).
 */
public class CalendarDayDataBean {
}
