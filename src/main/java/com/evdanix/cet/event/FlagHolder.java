/*
 * Stores one private boolean with no accessor, false unless given at construction.
 */
package com.evdanix.cet.event;

public class FlagHolder {
    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public FlagHolder() {
    }
}
