/*
 * A wrapping row layout. onMeasure packs the visible children into lines, starting a new line when
 * the next child would pass the width left after padding, and stores the result in lines. onLayout
 * then places each line's views side by side from the left padding, stacking lines by their
 * height. onLayout reads only what the last onMeasure stored, so a measure pass must come first,
 * as the view framework ensures. Child margins and gravity play no part.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 * The lines of the last measure pass are kept in {@link #lines}.
 */
public class AutoNewlineLinearLayout extends ViewGroup {

    /**
     * One laid-out line: its views in order, and its height (the tallest view).
     */
    public static class Line {
        public final List<View> views = new ArrayList<>();
        int height;
    }

    protected List<Line> lines = new ArrayList<>();

    public AutoNewlineLinearLayout(Context context) {
        super(context);
    }

    public AutoNewlineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNewlineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width every child fits, so all visible children land on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        List<Line> measured = new ArrayList<>();
        Line line = null;
        int lineWidth = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // Example with maxLineWidth 100 and child widths 60, 50, 120: 60+50 passes 100 and
            // 50+120 passes 100, giving lines [60], [50], [120] and widest 120.
            if (line == null || (lineWidth + childWidth > maxLineWidth && !line.views.isEmpty())) {
                line = new Line();
                measured.add(line);
                lineWidth = 0;
            }
            line.views.add(child);
            lineWidth += childWidth;
            line.height = Math.max(line.height, child.getMeasuredHeight());
            // widest can exceed the available width when a single child is wider; resolveSize then
            // limits it to an AT_MOST or EXACTLY spec.
            widest = Math.max(widest, lineWidth);
        }
        lines = measured;
        // The height is the line heights plus vertical padding, with no gap between lines; lines
        // of 40 and 30 with padding 8 top and bottom measure 86.
        int height = getPaddingTop() + getPaddingBottom();
        for (Line l : measured) {
            height += l.height;
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (Line line : lines) {
            int left = getPaddingLeft();
            for (View child : line.views) {
                // Each child keeps its measured size and sits at its line's top, so shorter views
                // align to the top of the line.
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
            top += line.height;
        }
    }
}
