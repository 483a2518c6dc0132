// Stand-in for CalendarView (haibin) MultiMonthView (not served): a month view whose days can be
// selected many at once (CalendarView.putMultiSelect); a tap toggles the day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public abstract class MultiMonthView extends BaseMonthView {
    public MultiMonthView(Context context) {
        super(context);
    }

    /** Returns whether the scheme mark is to be drawn as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    public void onClick(View v) {
        Calendar day = getIndex();
        if (day != null && calendarView != null) calendarView.toggleMultiSelect(day);
    }

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = true;
        if (isSelected) {
            Calendar pre = calendar.getDay() > 1 ? calendarView.dayOf(calendar.getDay() - 1) : null;
            Calendar next = calendar.getDay() < calendarView.daysInMonth() ? calendarView.dayOf(calendar.getDay() + 1) : null;
            drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme,
                    pre != null && calendarView.isSelected(pre), next != null && calendarView.isSelected(next));
        }
        if (hasScheme && drawScheme) onDrawScheme(canvas, calendar, x, y, isSelected);
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }
}
