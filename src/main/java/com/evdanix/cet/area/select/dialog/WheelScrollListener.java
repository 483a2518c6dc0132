package com.evdanix.cet.area.select.dialog;

/**
 * Told by a WheelView each time its current item changes, by a scroll or by setCurrentItem.
 */
public interface WheelScrollListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
