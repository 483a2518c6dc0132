/*
 * Defines no fields or methods; its type is all it carries.
 */
package com.evdanix.cet.event;

public class EmptyUnit {
}
