package com.evdanix.novicetips;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A novice tip bubble beside a button: it may show until the user has used what it points to,
 * then never again. The "used" mark is kept per tip (the view's id name) in the preferences
 * "novicetips".
 */
public class PromptView extends AppCompatTextView {

    public PromptView(Context context) {
        super(context);
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True while the user has not yet dismissed this tip. */
    public boolean canShow() {
        return !prefs().getBoolean(key(), false);
    }

    public boolean shouldShow() {
        return canShow();
    }

    public void showTip() {
        if (canShow()) {
            setVisibility(View.VISIBLE);
        }
    }

    /** Hides the tip for good. */
    public void hide() {
        prefs().edit().putBoolean(key(), true).apply();
        setVisibility(View.GONE);
    }

    public void hideTip() {
        hide();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("novicetips", Context.MODE_PRIVATE);
    }

    private String key() {
        return getId() == View.NO_ID ? "tip" : getResources().getResourceEntryName(getId());
    }
}
