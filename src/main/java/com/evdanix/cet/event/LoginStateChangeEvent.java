package com.evdanix.cet.event;

/**
 * Event: The user logged in or out. Posted as its subclass EmptyEvent (UserSessionManager).
 */
public class LoginStateChangeEvent {
}
