package com.evdanix.cet.event;

/**
 * Event: The user logged in or out. Posted as its subclasses LoginSuccessEvent and
 * OutLoginSuccessEvent (UserSessionManager).
 */
public class LoginStateChangeEvent {
}
