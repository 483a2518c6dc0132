// Stand-in for CalendarView (haibin) month view base (not served): lays one month out in a 7-column
// grid and asks the subclass to draw each day's selection, scheme mark and text; a tap picks the day
// under it (getIndex) and calls onClick.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseMonthView extends View implements View.OnClickListener {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView calendarView;
    private Calendar index;
    private float touchX;
    private float touchY;

    public BaseMonthView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurMonthTextPaint.setTextSize(14 * density);
        mCurMonthTextPaint.setColor(Color.DKGRAY);
        mCurDayTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurDayTextPaint.setTextSize(14 * density);
        mCurDayTextPaint.setColor(Color.RED);
        mSchemePaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        mSelectedPaint.setColor(Color.rgb(0x03, 0xA9, 0xF4));
        setOnClickListener(this);
    }

    /** Called before drawing, once the item size is known. */
    protected void onPreviewHook() {
    }

    /** The day under the last tap. */
    public Calendar getIndex() {
        return index;
    }

    @Override
    public void onClick(View v) {
        if (index != null && calendarView != null) calendarView.onDayClicked(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
            index = dayAt(touchX, touchY);
        }
        return super.onTouchEvent(event);
    }

    private Calendar dayAt(float x, float y) {
        if (calendarView == null || mItemWidth == 0 || mItemHeight == 0) return null;
        int col = (int) (x / mItemWidth);
        int row = (int) (y / mItemHeight);
        int day = row * 7 + col - calendarView.firstDayOffset() + 1;
        if (col > 6 || day < 1 || day > calendarView.daysInMonth()) return null;
        return calendarView.dayOf(day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemHeight = calendarView != null ? calendarView.itemHeight() : (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, itemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) return;
        mItemWidth = getWidth() / 7;
        mItemHeight = calendarView.itemHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
        int offset = calendarView.firstDayOffset();
        // Only this month's days are drawn, so leading and trailing cells stay empty; CalendarView
        // by default fills them with days of the adjacent months.
        for (int day = 1; day <= calendarView.daysInMonth(); day++) {
            int cell = offset + day - 1;
            int x = (cell % 7) * mItemWidth;
            int y = (cell / 7) * mItemHeight;
            Calendar calendar = calendarView.dayOf(day);
            boolean hasScheme = calendarView.hasScheme(calendar);
            boolean isSelected = calendarView.isSelected(calendar);
            drawDay(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
