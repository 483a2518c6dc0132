/*
 * Carries no fields; only its type sets it apart from others.
 */
package com.evdanix.cet.event;

public class EmptyConfig {
}
