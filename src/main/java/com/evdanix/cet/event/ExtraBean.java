/*
 * Empty class; an instance carries no values beyond its type.
 */
package com.evdanix.cet.event;

public class ExtraBean {
}
