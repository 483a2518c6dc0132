/*
 * Dialog key listener that consumes Home and Search key presses by returning true, and returns
 * false for every other key so it is handled as usual.
 */
package duia.living.sdk.living.play.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LivingWebKeyListener implements DialogInterface.OnKeyListener {
    final LivingWebActivity livingActivity;

    LivingWebKeyListener(LivingWebActivity poster) {
        livingActivity = poster;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH)
            return true;
        else
            return false;
    }
}
