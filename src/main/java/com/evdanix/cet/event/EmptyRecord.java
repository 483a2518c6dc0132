/*
 * No state at all; its type is its only information.
 */
package com.evdanix.cet.event;

public class EmptyRecord {
}
