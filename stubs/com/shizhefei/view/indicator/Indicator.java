// Stand-in for ViewPagerIndicator (shizhefei) Indicator (not served): a row of tabs that shows which
// item is selected, draws a ScrollBar under it and reports tab clicks.
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        /** selectPercent is 1 for the selected tab, 0 for the others, between while scrolling. */
        void onTransition(View view, int position, float selectPercent);
    }

    /** The tabs' source: IndicatorViewPager's adapters hand one over. */
    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, android.view.ViewGroup parent);
    }

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
