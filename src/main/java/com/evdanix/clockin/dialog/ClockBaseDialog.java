/*
 * Base DialogFragment whose subclasses supply the content view. It holds window settings for
 * gravity, outside-touch and back cancelling, width and height (as a screen ratio or fixed pixels)
 * and background dimming. It saves and restores these across recreation and applies them to the
 * dialog window in onStart. Setter changes take effect at the next onStart.
 */
package com.evdanix.clockin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.clockin.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

public abstract class ClockBaseDialog extends DialogFragment {
    /**
     * Bundle keys for saving and restoring each setting across recreation.
     */
    private static final String KEY_GRAVITY = "circle:baseGravity";
    private static final String KEY_TOUCH_OUT = "circle:baseTouchOut";
    private static final String KEY_CANCELED_BACK = "circle:baseCanceledBack";
    private static final String KEY_WIDTH_RATIO = "circle:baseWidthRatio";
    private static final String KEY_WIDTH = "circle:baseWidth";
    private static final String KEY_HEIGHT_RATIO = "circle:baseHeightRatio";
    private static final String KEY_HEIGHT = "circle:baseHeight";
    private static final String KEY_DIM_ENABLED = "circle:baseDimEnabled";
    private int gravity = Gravity.CENTER;
    private boolean touchOutside = true;
    private boolean canceledBack = true;
    /**
     * -1 means unset for both ratio and pixel sizes; a set ratio takes priority over the pixel
     * value.
     */
    private float widthRatio = -1f;
    private int width = -1;
    private float heightRatio = -1f;
    private int height = -1;
    private boolean dimEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // 隐藏Title栏
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ClockAlertDialogBackground);
        if (savedInstanceState != null) {
            // onSaveInstanceState always writes every key, so restored values equal the saved
            // ones.
            gravity = savedInstanceState.getInt(KEY_GRAVITY);
            touchOutside = savedInstanceState.getBoolean(KEY_TOUCH_OUT);
            canceledBack = savedInstanceState.getBoolean(KEY_CANCELED_BACK);
            widthRatio = savedInstanceState.getFloat(KEY_WIDTH_RATIO);
            width = savedInstanceState.getInt(KEY_WIDTH, -1);
            heightRatio = savedInstanceState.getFloat(KEY_HEIGHT_RATIO, -1f);
            height = savedInstanceState.getInt(KEY_HEIGHT, -1);
            dimEnabled = savedInstanceState.getBoolean(KEY_DIM_ENABLED);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GRAVITY, gravity);
        outState.putBoolean(KEY_TOUCH_OUT, touchOutside);
        outState.putBoolean(KEY_CANCELED_BACK, canceledBack);
        outState.putFloat(KEY_WIDTH_RATIO, widthRatio);
        outState.putInt(KEY_WIDTH, width);
        outState.putFloat(KEY_HEIGHT_RATIO, heightRatio);
        outState.putInt(KEY_HEIGHT, height);
        outState.putBoolean(KEY_DIM_ENABLED, dimEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.clockin.dialog.ClockBaseDialog",
                container);
        // The subclass builds the content; this base class only wraps it with instrumentation.
        View view = createContentView(getContext(), inflater, container);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.clockin.dialog.ClockBaseDialog");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.evdanix.clockin.dialog.ClockBaseDialog");
        Dialog dialog = getDialog();
        // getDialog can return null, for example when the fragment does not show as a dialog; then
        // no window settings are applied.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(touchOutside);
            dialog.setCancelable(canceledBack);
            // Settings are applied before super.onStart, which shows the dialog, so it first
            // appears with them.
            applyWindowParams(dialog);
        }
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.clockin.dialog.ClockBaseDialog");
    }
 

    private void applyWindowParams(Dialog dialog) {
        Window window = dialog.getWindow();
        // A transparent window background lets the content view's own background define the
        // visible shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // 窗口宽度
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the default display's pixel size and expects the fragment to be attached to an
        // activity.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, widthRatio 0.8 on a 1080 px wide display gives 864 px. If neither ratio nor
        // width is set, the window width is left as is.
        if (widthRatio != -1) {
            params.width = (int) (dm.widthPixels * widthRatio);
        } else if (width != -1) {
            params.width = width;
        }
        // 窗口高度
        if (heightRatio != -1) {
            // For example, heightRatio 0.5 on 1920 px gives 960 px; the int cast truncates
            // fractions.
            params.height = (int) (dm.heightPixels * heightRatio);
        } else if (height != -1) {
            params.height = height;
        }
        params.gravity = gravity;
        // 是否背景变暗
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to params only reach the window once they are set back here.
        window.setAttributes(params);
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show while the dialog is already added does nothing, which prevents adding the
        // same fragment twice.
        if (!isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(this, tag);
            // commitAllowingStateLoss avoids an exception when showing after state is saved, but
            // such a transaction can be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();

        }
    }
    /**
     * Protected, so only subclasses control cancelling; the value is read at the next onStart.
     */
    protected void setTouchOutside(boolean canceled) {
        touchOutside = canceled;
    }

    protected void setCanceledBack(boolean canceled) {
        canceledBack = canceled;
    }

    /**
     * A ratio is a fraction of the screen size; setting -1 restores the unset state so the pixel
     * width applies.
     */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    // 创建Dialog内容的View
    public abstract View createContentView(Context context, LayoutInflater inflater, ViewGroup parent);

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.clockin.dialog.ClockBaseDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.clockin.dialog.ClockBaseDialog");
    }
}
