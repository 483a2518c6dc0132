/*
 * Appends one input filter after any the EditText already has, in each of the three constructors.
 * Each insertion from typing or pasting is rebuilt without the characters isEmojiChar flags, and
 * it is left unchanged when none are found.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that drops emoji from what is typed or pasted: characters outside the basic
 * multilingual plane (surrogate pairs) and the BMP symbol blocks emoji use.
 */
public class NoEmojiEdittext extends AppCompatEditText {

    public NoEmojiEdittext(Context context) {
        super(context);
        init();
    }

    public NoEmojiEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoEmojiEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmojiChar(c)) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(c);
                    }
                }
                return kept;
            }
        };
        setFilters(filters);
    }

    static boolean isEmojiChar(char c) {
        // Every surrogate half is rejected, so any character outside the BMP is removed, together
        // with the range 0x2600 to 0x27BF and two single code points.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || c == 0xFE0F || c == 0x200D;
    }
}
