package com.evdanix.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The detail screen's comment box: an edit text that gives up its focus when the back key closes the
 * keyboard, so the screen can fold the comment panel away.
 */
public class BackEditiText extends AppCompatEditText {

    public BackEditiText(Context context) {
        super(context);
    }

    public BackEditiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
