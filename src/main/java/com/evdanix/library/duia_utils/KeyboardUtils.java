/*
 * Shows the soft keyboard for a view after giving it focus, and hides it by a view's window token.
 * closeKeyboard picks the focused view, or else the window's decor view, as the source of that
 * token.
 */
package com.evdanix.library.duia_utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public class KeyboardUtils {

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The input method serves the focused view, so focus is requested first. SHOW_IMPLICIT
        // marks the request as not made directly by the user, and the system may ignore it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the window token of the view is used, and flags 0 hide the keyboard however it
            // was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of the activity's focused view. */
    public static void closeKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view supplies the token because it belongs to the same
        // window.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }
}
