package com.evdanix.cet.event;

/**
 * Event: The user logged in or out.
 */
public class LoginStateChangeEvent {
}
