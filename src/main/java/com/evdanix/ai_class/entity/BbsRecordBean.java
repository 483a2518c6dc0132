package com.evdanix.ai_class.entity;

/**
 * One class-forum topic the student has seen (duiaBbs/bbsTopic/m-v-t).
 */
public class BbsRecordBean {
}
