/*
 * Stores one private int with no accessor, zero unless given at construction.
 */
package com.evdanix.cet.event;

public class IdHolder {
    private int value;

    public IdHolder(int value) {
        this.value = value;
    }

    public IdHolder() {
    }
}
