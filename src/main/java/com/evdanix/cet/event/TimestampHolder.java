/*
 * Holds one public long timestamp, zero until code assigns it.
 */
package com.evdanix.cet.event;

public class TimestampHolder {
    public long timestamp;
}
