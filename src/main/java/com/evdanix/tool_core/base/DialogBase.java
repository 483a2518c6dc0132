package com.evdanix.tool_core.base;

import android.view.View;

/** Listener types of the tool_core dialogs and click helpers. */
public class DialogBase {

    /** A click on a dialog button or a bound view. */
    public interface DialogClickListener extends View.OnClickListener {
    }

    /** Runs when a delay of ViewClickBinder.delay has passed. */
    public interface DelayListener {
        void onDelay(Long aLong);
    }

    /** Same as DelayListener, under the name other callers use. */
    public interface DelayCallback extends DelayListener {
    }
}
