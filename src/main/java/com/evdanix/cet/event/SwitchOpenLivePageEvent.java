package com.evdanix.cet.event;

/**
 * Event: Ask the public-live page to switch to its other list.
 */
public class SwitchOpenLivePageEvent {
}
