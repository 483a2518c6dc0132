package com.evdanix.tool_core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Frame that shows its content, or instead a loading, empty or error state (the error state
 * retries on a click).
 */
public class ProgressFrameLayout extends FrameLayout {
    public static final String DEFAULT_ERROR_TEXT = "网络错误，点击重试";
    public static final String DEFAULT_EMPTY_TEXT = "暂无数据";

    private LinearLayout stateView;
    private ProgressBar progressBar;
    private ImageView stateImage;
    private TextView stateText;
    private TextView stateSubText;

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void ensureStateView() {
        if (stateView != null) {
            return;
        }
        stateView = new LinearLayout(getContext());
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(getContext());
        stateImage = new ImageView(getContext());
        stateText = new TextView(getContext());
        stateText.setGravity(Gravity.CENTER);
        stateSubText = new TextView(getContext());
        stateSubText.setGravity(Gravity.CENTER);
        stateView.addView(progressBar);
        stateView.addView(stateImage);
        stateView.addView(stateText);
        stateView.addView(stateSubText);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    private void showState(boolean loading, int imageRes, String text, String subText, OnClickListener click) {
        ensureStateView();
        setContentVisible(false);
        stateView.setVisibility(VISIBLE);
        stateView.bringToFront();
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        stateImage.setVisibility(imageRes != 0 ? VISIBLE : GONE);
        if (imageRes != 0) {
            stateImage.setImageResource(imageRes);
        }
        stateText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        stateText.setText(text);
        stateSubText.setVisibility(TextUtils.isEmpty(subText) ? GONE : VISIBLE);
        stateSubText.setText(subText);
        stateView.setOnClickListener(click);
        stateView.setClickable(click != null);
    }

    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        setContentVisible(true);
    }

    public void showLoading() {
        showState(true, 0, null, null, null);
    }

    public void showEmpty() {
        showEmpty(0, DEFAULT_EMPTY_TEXT, "", null);
    }

    public void showEmpty(String text) {
        showEmpty(0, text, "", null);
    }

    public void showEmpty(int imageRes, String text, String subText, OnClickListener click) {
        showState(false, imageRes, text, subText, click);
    }

    public void showError(OnClickListener retry) {
        showState(false, 0, DEFAULT_ERROR_TEXT, "", retry);
    }

    public boolean isContent() {
        return stateView == null || stateView.getVisibility() != VISIBLE;
    }
}
