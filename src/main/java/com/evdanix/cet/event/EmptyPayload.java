/*
 * Empty class with no fields; instances differ only by type.
 */
package com.evdanix.cet.event;

public class EmptyPayload {

}
