package com.evdanix.cet6.event;

/** Posted on the event bus when the user's courses change; the old home page reloads. */
public class CourseUpdateEvent {
}
