package com.evdanix.cet.area.select.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.evdanix.cet.R;

/**
 * Year wheel inside the wheel_selector_timepicker layout. The range comes from setMinYear /
 * setMaxYear, which hold for every picker made afterwards; getSelectedTime returns the year shown.
 */
public class WheelTimePicker {
    private static int minYear = 1950;
    private static int maxYear = 2100;

    public int wheelWidth;
    private final NumberPicker yearWheel;

    public WheelTimePicker(View view) {
        yearWheel = (NumberPicker) view.findViewById(R.id.wheel_timepicker_year);
        yearWheel.setMinValue(minYear);
        yearWheel.setMaxValue(maxYear);
        yearWheel.setWrapSelectorWheel(false);
    }

    public static void setMinYear(int year) {
        minYear = year;
    }

    public static void setMaxYear(int year) {
        maxYear = year;
    }

    /** Shows year (month and day are not picked here), kept inside the range. */
    public void setSelectedDate(int year, int month, int day) {
        yearWheel.setMinValue(minYear);
        yearWheel.setMaxValue(maxYear);
        if (wheelWidth > 0) {
            ViewGroup.LayoutParams params = yearWheel.getLayoutParams();
            params.width = wheelWidth;
            yearWheel.setLayoutParams(params);
        }
        yearWheel.setValue(Math.max(minYear, Math.min(maxYear, year)));
    }

    public String getSelectedTime() {
        return String.valueOf(yearWheel.getValue());
    }
}
