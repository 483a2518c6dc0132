/*
 * A Button that stores a down-dispatch flag set by its fragment around evaluation; its touch
 * dispatch passes straight through to Button.
 */
package com.evdanix.cet.fragment.kouyu.kouyu_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class PingCeButton extends Button{

    private boolean downDispatchEnabled = false;

    public PingCeButton(Context context) {
        super(context);
    }

    public PingCeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * PingCeFragent sets this to false when recording starts and to true once the delayed stop
     * runs.
     */
    public void setDownDispatch(boolean enabled) {
        this.downDispatchEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

}
