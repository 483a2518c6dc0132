package com.evdanix.ai_class.entity;

/**
 * One chapter of the class homework collection (classes/getWrokCollect).
 */
public class ClassChapterBeam {
}
