/*
 * Has no members; its use can depend only on its type.
 */
package com.evdanix.cet.event;

public class EmptyTask {
}
