/*
 * Lets a subclass supply only the dialog's view, while this class sets up the window: no title
 * bar, optional cancelling by back or by an outside touch, gravity, and a width as a share of the
 * screen. The setters chain by returning this. The four settings are saved in the instance state
 * and restored in onCreate, so they survive recreation. Gravity and width are applied in onStart
 * each time the dialog starts, and the dismiss listener runs after the default dismissal work.
 */
package com.evdanix.tool_core.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments: the subclass gives the view (createView); this class sets
 * width ratio, gravity, whether back or an outside touch closes it, and reports the dismissal.
 */
public abstract class BaseDialogHelper extends DialogFragment {
    /**
     * Bundle keys of the four saved settings; onSaveInstanceState and onCreate must use the same
     * key for each setting.
     */
    private static final String KEY_BACK = "bdh_back";
    private static final String KEY_OUTSIDE = "bdh_outside";
    private static final String KEY_GRAVITY = "bdh_gravity";
    private static final String KEY_WIDTH = "bdh_width";

    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    /** Fraction of the screen width; 0 keeps the layout's own width. */
    private float widthRatio;
    /**
     * Not saved in the instance state, so after recreation it is null until it is set again.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    public BaseDialogHelper setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
        return this;
    }

    /**
     * setBackCancelable, setOutsideCancelable and setWidthRatio are other names for the setters
     * just above each of them.
     */
    public BaseDialogHelper setBackCancelable(boolean cancelable) {
        return setCanceledBack(cancelable);
    }

    public BaseDialogHelper setCanceledOnTouchOutside(boolean canceled) {
        this.canceledOnTouchOutside = canceled;
        return this;
    }

    public BaseDialogHelper setOutsideCancelable(boolean cancelable) {
        return setCanceledOnTouchOutside(cancelable);
    }

    public BaseDialogHelper setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialogHelper setWidth(float ratio) {
        this.widthRatio = ratio;
        return this;
    }

    public BaseDialogHelper setWidthRatio(float ratio) {
        return setWidth(ratio);
    }

    public BaseDialogHelper setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each saved value falls back to the current field when its key is absent.
            canceledBack = savedInstanceState.getBoolean(KEY_BACK, canceledBack);
            canceledOnTouchOutside = savedInstanceState.getBoolean(KEY_OUTSIDE, canceledOnTouchOutside);
            gravity = savedInstanceState.getInt(KEY_GRAVITY, gravity);
            widthRatio = savedInstanceState.getFloat(KEY_WIDTH, widthRatio);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Must run before the dialog gets its content, which is why it is called here and not
            // in onStart.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Returning true consumes the key, so when canceledBack is false the back key does
            // nothing; other keys, and back when canceledBack is true, fall through to the default
            // handling.
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !canceledBack);
        }
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        // Example: widthRatio 0.8 on a screen 1080 pixels wide gives 864 pixels; a ratio of 0 or
        // less keeps the width from the layout.
        if (widthRatio > 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            params.width = (int) (dm.widthPixels * widthRatio);
        }
        window.setAttributes(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_BACK, canceledBack);
        outState.putBoolean(KEY_OUTSIDE, canceledOnTouchOutside);
        outState.putInt(KEY_GRAVITY, gravity);
        outState.putFloat(KEY_WIDTH, widthRatio);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
