/*
 * Contains no fields; receivers can only test for this type.
 */
package com.evdanix.cet.event;

public class EmptyState {
}
