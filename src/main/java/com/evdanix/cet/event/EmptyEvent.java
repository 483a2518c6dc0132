package com.evdanix.cet.event;

/**
 * Has no state, so any two instances carry identical information. UserSessionManager posts it on
 * login and logout: it is the app's LoginStateChangeEvent.
 */
public class EmptyEvent extends LoginStateChangeEvent {

}
