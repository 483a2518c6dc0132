/*
 * Adds helpers over CalendarView: marking several days in one call, clearing every mark, and
 * moving to another month or year on day 1 without animation.
 */
package com.evdanix.clockin.widget

import android.content.Context
import android.util.AttributeSet
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

/** The clock-in calendar: clocked days are scheme marks; the page sets the month it shows. */
class ClockCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CalendarView(context, attrs) {

    fun addSchemeDate(vararg calendars: Calendar) {
        for (calendar in calendars) {
            // Each date is passed to the single-date overload one at a time, in the given order.
            addSchemeDate(calendar)
        }
    }

    fun removeSchemeDate() {
        clearSchemeDate()
    }

    fun setCurMonth(month: Int) {
        // Nothing scrolls when the month is already shown, and the year stays at curYear.
        if (month != curMonth) {
            scrollToCalendar(curYear, month, 1, false)
        }
    }

    fun setCurYear(year: Int) {
        // The month stays at curMonth, and the view lands on day 1 of it in the new year.
        if (year != curYear) {
            scrollToCalendar(year, curMonth, 1, false)
        }
    }
}
