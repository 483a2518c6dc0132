/*
 * Wraps one int count, zero by default, exposed through getter and setter.
 */
package com.evdanix.cet.event;

public class CounterHolder {
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
