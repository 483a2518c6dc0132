package com.evdanix.ai_class.entity;

/**
 * One chapter of a class schedule with its lessons (classes/courses).
 */
public class ChapterBean {
}
