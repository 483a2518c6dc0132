/*
 * Carries one package-visible boolean, false unless a constructor sets it.
 */
package com.evdanix.cet.event;

public class BooleanFlag {

    boolean enabled = false;

    public BooleanFlag() {
    }

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
