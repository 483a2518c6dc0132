package com.evdanix.ai_class.entity;

/**
 * The days of a month that have class lessons (classes/month/course).
 */
public class CalendarMonthDataBean {
}
