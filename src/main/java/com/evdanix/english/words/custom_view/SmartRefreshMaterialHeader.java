package com.evdanix.english.words.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanix.english.words.R;
import com.scwang.smartrefresh.header.MaterialHeader;

class SmartRefreshMaterialHeader extends MaterialHeader {
    public SmartRefreshMaterialHeader(Context context) {
        super(context);
        applyThemeColor();
    }

    public SmartRefreshMaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyThemeColor();
    }

    /**
     * Both constructors call this, so every instance passes R.color.words_main to the superclass's
     * colour scheme.
     */
    private void applyThemeColor() {
        super.setColorSchemeResources(R.color.words_main);
    }
}
