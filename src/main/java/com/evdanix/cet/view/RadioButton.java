package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's radio button: the platform one, used as a page indicator inside a RadioGroup.
 */
public class RadioButton extends android.widget.RadioButton {

    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
