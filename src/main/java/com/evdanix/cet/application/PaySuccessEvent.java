package com.evdanix.cet.application;

/**
 * Event: a course was paid.
 */
public class PaySuccessEvent {
}
