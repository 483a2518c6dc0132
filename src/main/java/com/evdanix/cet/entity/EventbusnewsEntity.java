package com.evdanix.cet.entity;

/**
 * EventBus event posted when the user logs in or out, so screens showing the user's news reload.
 */
public class EventbusnewsEntity {
}
