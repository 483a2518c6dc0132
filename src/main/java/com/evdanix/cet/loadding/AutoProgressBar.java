/*
 * Adapts a ProgressBar to the StatefulView callbacks by changing only its visibility: hideLoading
 * makes it visible, onRetry hides it, and the other four callbacks leave it as it is.
 */
package com.evdanix.cet.loadding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.evdanix.arch.base.StatefulView;

public class AutoProgressBar extends ProgressBar implements StatefulView {

    public AutoProgressBar(Context context) {
        super(context);
    }

    public AutoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(Exception e) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideLoading() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {
        // GONE, unlike INVISIBLE, also frees the space the bar took in its parent.
        setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
    }
}
