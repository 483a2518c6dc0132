package com.evdanix.cet.event;

/**
 * Event: The user's profile (name, avatar, school) changed.
 */
public class UserInfoChangeEvent {
}
