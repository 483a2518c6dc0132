/*
 * Shows short or long toasts from text or a string resource. The last toast is kept in a static
 * field, so each new one cancels the one before it. A null context or empty text shows nothing.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts with a context at hand; a new toast replaces the one still showing. */
public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void showToast(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            // Cancelling first makes rapid calls replace the showing toast instead of queueing
            // toasts one after another.
            toast.cancel();
        }
        // Built on the application context, so the static field holds no activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            // getText keeps any styling from the resource, and an empty string resource shows
            // nothing.
            showToast(context, context.getText(resId));
        }
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, resId);
    }
}
