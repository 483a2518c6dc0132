/*
 * Fieldless class, so an instance carries nothing except its type.
 */
package com.evdanix.cet.event;

public class EmptySession {
}
