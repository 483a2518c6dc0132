package com.evdanix.cet.entity;

/**
 * EventBus event: the screens that subscribe to it (the mock-exam and class pages) close.
 */
public class CommandShareTolist {
}
