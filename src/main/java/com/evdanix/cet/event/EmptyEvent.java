/*
 * Holds no data; its class alone identifies it to receivers.
 */
package com.evdanix.cet.event;

public class EmptyEvent {

}
