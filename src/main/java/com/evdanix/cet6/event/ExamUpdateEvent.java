package com.evdanix.cet6.event;

/** Posted on the event bus when the user's exam settings change; the old home page reloads. */
public class ExamUpdateEvent {
}
