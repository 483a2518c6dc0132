package com.evdanix.cet.application;

/**
 * Event: a book (or VIP goods) order was paid.
 */
public class BookPaySuccessEvent {
}
