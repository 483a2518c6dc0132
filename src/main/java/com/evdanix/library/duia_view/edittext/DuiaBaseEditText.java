/*
 * An AppCompatEditText with the three standard view constructors, each passing straight to the
 * superclass, so it can be built in code or inflated from layouts with AppCompat tinting.
 */
package com.evdanix.library.duia_view.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's base text field. */
public class DuiaBaseEditText extends AppCompatEditText {
    public DuiaBaseEditText(Context context) {
        super(context);
    }

    public DuiaBaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuiaBaseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
