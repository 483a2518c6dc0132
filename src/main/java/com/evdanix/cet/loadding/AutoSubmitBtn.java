/*
 * Turns a text view into a submit button whose enabled and clickable flags follow StatefulView
 * callbacks. hideLoading disables it; showContent, showError and showEmpty re-enable it;
 * showLoading delegates to showContent.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evdanix.arch.base.StatefulView;

public class AutoSubmitBtn extends AppCompatTextView implements StatefulView {

    public AutoSubmitBtn(Context context) {
        super(context);
    }

    public AutoSubmitBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showLoading() {
        showContent();
    }

    @Override
    public void showError(Exception e) {
        setClickable(true);
        setEnabled(true);
    }

    @Override
    public void showEmpty() {
        setClickable(true);
        setEnabled(true);
    }

    @Override
    public void hideLoading() {
        // Clearing both flags blocks taps and lets enabled-state selectors draw the disabled look
        // until a re-enabling callback runs.
        setClickable(false);
        setEnabled(false);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void showContent() {
        setClickable(true);
        setEnabled(true);
    }
}
