/*
 * Draws a horizontal row of equal-width text tabs and keeps one selected index in step with an
 * optional ViewPager. setTitles rebuilds the tabs, a tap calls setTabIndex to turn the pager, and
 * the pager's page listener writes the new page back into selected. Both paths end in updateTabs,
 * which recolours the titles and invalidates so onDraw paints the underline under the selected
 * child. Titles and pager may be set in either order, as drawing reads only the current children
 * and index.
 */
package com.evdanix.cet.view.navigationtip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles over a ViewPager: tapping a title shows its page, and the title of the page
 * shown is highlighted and underlined.
 */
public class NavigationTabStrip extends LinearLayout {
    private static final int ACTIVE_COLOR = 0xFF3CC88C;
    private static final int INACTIVE_COLOR = 0xFF666666;

    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stripHeight;
    private ViewPager viewPager;
    private int selected;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so without this the underline would never be
        // painted.
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
        stripPaint.setColor(ACTIVE_COLOR);
        // 2 dp in pixels, e.g. 6 px at density 3.
        stripHeight = 2 * getResources().getDisplayMetrics().density;
    }

    /** One tab per title, in pager order. */
    public void setTitles(String... titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Each listener captures its own copy of the loop index, so every tab selects itself.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabIndex(index);
                }
            });
            // Width 0 with weight 1 shares the width equally: three tabs in 300 px get 100 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // selected is kept, so an index past the new tab count highlights no title and draws no
        // underline.
        updateTabs();
    }

    /** Ties the tabs to the pager: a tap turns the page, a turned page moves the highlight. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager == null) return;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                updateTabs();
            }
        });
        // Starts from the pager's current page so the highlight matches before any page change.
        selected = pager.getCurrentItem();
        updateTabs();
    }

    public void setTabIndex(int index) {
        selected = index;
        // The index is stored and highlighted even when the pager has no such page; the page turns
        // only when the adapter has that many pages.
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
        updateTabs();
    }

    public int getTabIndex() {
        return selected;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? ACTIVE_COLOR : INACTIVE_COLOR);
            }
        }
        // Needed so onDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing for an index outside the tabs, e.g. before titles are set.
        if (selected < 0 || selected >= getChildCount()) return;
        View tab = getChildAt(selected);
        // The underline spans the tab's own left and right edges over the strip's bottom
        // stripHeight pixels.
        canvas.drawRect(tab.getLeft(), getHeight() - stripHeight, tab.getRight(), getHeight(), stripPaint);
    }
}
