/*
 * Shows one short toast at a time, on the main thread. show cancels the previous toast and builds
 * a new one, using a view set by setView or setLayout if there is one and otherwise the text.
 * Gravity is applied only if setGravity was called first, and both the view and the gravity are
 * cleared once a toast is shown. Every other show, showX and setText method ends in
 * show(CharSequence).
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts on the application context, from any thread. Gravity and a custom view set
 * beforehand apply to the next toast only.
 */
public class ToastHelper {
    private static Toast toast;
    /**
     * -1 means no gravity was set, so the toast keeps its default position.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;
    private static View customView;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence text) {
        // While a custom view is pending, empty or null text still shows the view.
        if (TextUtils.isEmpty(text) && customView == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Calls from other threads post themselves to the main looper, where this check passes
            // and the toast is built.
            MAIN.post(() -> show(text));
            return;
        }
        // Cancelling first keeps a burst of calls from stacking toasts; only the newest one stays.
        cancel();
        if (customView != null) {
            toast = new Toast(AppContextHolder.getContext());
            toast.setView(customView);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT);
        }
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        // Cleared before showing, so the next call falls back to plain text at the default
        // position; xOffset and yOffset stay set but are unused while gravity is -1.
        customView = null;
        gravity = -1;
        toast.show();
    }

    public static void show(int resId) {
        show(AppContextHolder.getContext().getText(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showErrorToast(CharSequence text) {
        show(text);
    }

    public static void showTip(CharSequence text) {
        show(text);
    }

    public static void showTip(int resId) {
        show(resId);
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void setPosition(int g, int x, int y) {
        setGravity(g, x, y);
    }

    /** The next toast shows this view instead of the text, even an empty one. */
    public static void setView(View view) {
        customView = view;
    }

    public static void setLayout(int layoutId) {
        setView(LayoutInflater.from(AppContextHolder.getContext()).inflate(layoutId, null));
    }

    /** The next toast shows this layout, as setLayout. */
    public static void showLayout(int layoutId) {
        setLayout(layoutId);
    }

    public static void setText(CharSequence text) {
        show(text);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
