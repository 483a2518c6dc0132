package com.evdanix.puwmanager;

/** Order values of popups added by the home screen (higher shows first). */
public enum PopupOrder {
    ORDER_ADD_ADDRESS(60);

    private final int value;

    PopupOrder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
