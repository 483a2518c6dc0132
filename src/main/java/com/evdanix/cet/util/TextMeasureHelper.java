package com.evdanix.cet.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Height a text takes in a text view of the given width.
 */
public class TextMeasureHelper {

    public int calculateTextHeight(TextView textView, String text, int width) {
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), Math.max(width, 0),
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
        return layout.getHeight() + textView.getPaddingTop() + textView.getPaddingBottom();
    }
}
