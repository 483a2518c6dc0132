package com.evdanix.cet.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows a text with every occurrence of a key (case-insensitive) in one colour:
 * the word inside its example sentences and details, or a count inside a sentence.
 */
public class ColorTextView extends TextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text with each occurrence of key in color; a null text shows nothing. */
    public void setColorText(String text, String key, int color) {
        if (text == null) {
            setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        if (key != null && key.length() > 0) {
            int from = 0;
            while (from + key.length() <= text.length()) {
                if (text.regionMatches(true, from, key, 0, key.length())) {
                    span.setSpan(new ForegroundColorSpan(color), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    from += key.length();
                } else {
                    from++;
                }
            }
        }
        setText(span);
    }

    public void setHighlightText(String text, String key, int color) {
        setColorText(text, key, color);
    }

    public void setHighlight(String text, String key, int color) {
        setColorText(text, key, color);
    }
}
