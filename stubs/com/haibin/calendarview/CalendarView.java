// Stand-in for CalendarView (haibin) CalendarView (not served): shows one month at a time inside a
// range, moves between months (reporting each change), keeps scheme-marked days and selected days, and
// draws through its month view: the class named by the res-auto attribute month_view or setMonthView,
// else a default one.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private int minYear = 1971, minMonth = 1, maxYear = 2055, maxMonth = 12;
    private int year;
    private int month;
    private int itemHeight;
    private boolean multiMode;
    private Calendar selected;
    private final LinkedHashSet<Calendar> multiSelected = new LinkedHashSet<>();
    private final HashMap<Calendar, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;
    private BaseMonthView monthView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        String viewClass = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view");
        BaseMonthView view = null;
        if (viewClass != null && !viewClass.isEmpty()) view = newMonthView(context, viewClass);
        setMonthViewInstance(view != null ? view : new DefaultMonthView(context));
    }

    private static BaseMonthView newMonthView(Context context, String className) {
        try {
            return (BaseMonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("month_view " + className + " is not a month view with a (Context) constructor", e);
        }
    }

    public void setMonthView(Class<?> cls) {
        setMonthViewInstance(newMonthView(getContext(), cls.getName()));
    }

    private void setMonthViewInstance(BaseMonthView view) {
        removeAllViews();
        monthView = view;
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (view instanceof MultiMonthView) multiMode = true;
    }

    // ---- month geometry, used by the month views ----

    int itemHeight() {
        return itemHeight;
    }

    int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Columns before the 1st, weeks starting on Sunday. */
    int firstDayOffset() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    Calendar dayOf(int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setCurrentMonth(true);
        java.util.Calendar now = java.util.Calendar.getInstance();
        c.setCurrentDay(now.get(java.util.Calendar.YEAR) == year && now.get(java.util.Calendar.MONTH) + 1 == month
                && now.get(java.util.Calendar.DAY_OF_MONTH) == day);
        Calendar scheme = schemes.get(c);
        if (scheme != null) {
            c.setSchemeColor(scheme.getSchemeColor());
            c.setScheme(scheme.getScheme());
        }
        return c;
    }

    boolean hasScheme(Calendar calendar) {
        return schemes.containsKey(calendar);
    }

    boolean isSelected(Calendar calendar) {
        return multiMode ? multiSelected.contains(calendar) : calendar.equals(selected);
    }

    void onDayClicked(Calendar calendar) {
        // A tap always sets the single selection here, even in multi mode; in CalendarView a tap
        // in multi mode toggles the day in the multi-select set instead.
        selected = calendar;
        monthView.invalidate();
        // This stub never calls onCalendarOutOfRange, since taps are not checked against the
        // range; CalendarView reports taps on days outside the range through it.
        if (calendarSelectListener != null) calendarSelectListener.onCalendarSelect(calendar, true);
    }

    void toggleMultiSelect(Calendar calendar) {
        if (!multiSelected.remove(calendar)) multiSelected.add(calendar);
        monthView.invalidate();
    }

    // ---- public API ----

    public void setCalendarItemHeight(int height) {
        itemHeight = height;
        monthView.requestLayout();
        monthView.invalidate();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        // This stub ignores the day arguments, so the range bounds whole months only; CalendarView
        // also limits selectable days within the first and last month.
        this.minYear = minYear;
        this.minMonth = minYearMonth;
        this.maxYear = maxYear;
        this.maxMonth = maxYearMonth;
        int k = year * 12 + month - 1;
        int lo = minYear * 12 + minMonth - 1;
        int hi = maxYear * 12 + maxMonth - 1;
        if (k < lo) showMonth(lo);
        else if (k > hi) showMonth(hi);
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        int k = year * 12 + month - 1;
        if (k < minYear * 12 + minMonth - 1 || k > maxYear * 12 + maxMonth - 1) return;
        // This stub changes only the shown month and ignores smoothScroll; CalendarView also makes
        // the given day the selected one.
        showMonth(k);
    }

    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        scrollToCalendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void scrollToPre(boolean smoothScroll) {
        int k = year * 12 + month - 1 - 1;
        if (k >= minYear * 12 + minMonth - 1) showMonth(k);
    }

    public void scrollToNext(boolean smoothScroll) {
        int k = year * 12 + month - 1 + 1;
        if (k <= maxYear * 12 + maxMonth - 1) showMonth(k);
    }

    private void showMonth(int monthIndex) {
        int y = monthIndex / 12;
        int m = monthIndex % 12 + 1;
        boolean changed = y != year || m != month;
        year = y;
        month = m;
        monthView.invalidate();
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    public void addSchemeDate(Calendar calendar) {
        if (calendar == null) return;
        schemes.put(calendar, calendar);
        monthView.invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) for (Calendar c : schemeDates.values()) schemes.put(c, c);
        monthView.invalidate();
    }

    public void removeSchemeDate(Calendar calendar) {
        schemes.remove(calendar);
        monthView.invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        monthView.invalidate();
    }

    public void setSelectMultiMode() {
        multiMode = true;
        monthView.invalidate();
    }

    public void putMultiSelect(Calendar... calendars) {
        for (Calendar c : calendars) if (c != null) multiSelected.add(c);
        monthView.invalidate();
    }

    public void clearMultiSelect() {
        multiSelected.clear();
        monthView.invalidate();
    }

    public List<Calendar> getMultiSelectCalendars() {
        return new ArrayList<>(multiSelected);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void update() {
        monthView.invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }
}
