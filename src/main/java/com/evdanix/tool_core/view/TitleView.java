package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Title bar: a back image on the left, a title in the middle, a text or image on the right. The
 * setters return this view so they can be chained.
 */
public class TitleView extends RelativeLayout {

    /** Click on one of the title bar's views; callers override either method. */
    public interface OnTitleClickListener {
        default void onClick(View view) {
        }

        default void onTitleClick(View view) {
            onClick(view);
        }
    }

    public interface OnClickListener extends OnTitleClickListener {
    }

    public interface OnClick extends OnTitleClickListener {
    }

    public interface OnBackClickListener extends OnTitleClickListener {
    }

    public interface OnLeftClickListener extends OnTitleClickListener {
    }

    private final ImageView leftView;
    private final TextView middleView;
    private final TextView rightTextView;
    private final ImageView rightImageView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        leftView.setVisibility(GONE);
        addView(leftView, lp);

        middleView = new TextView(context);
        middleView.setGravity(Gravity.CENTER);
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams mp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mp.addRule(CENTER_IN_PARENT);
        addView(middleView, mp);

        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setVisibility(GONE);
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTextView, rp);

        rightImageView = new ImageView(context);
        rightImageView.setVisibility(GONE);
        LayoutParams rip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rip.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImageView, rip);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static View.OnClickListener wrap(final OnTitleClickListener l) {
        return l == null ? null : v -> l.onTitleClick(v);
    }

    public TitleView setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setMiddleTv(String text, int colorRes) {
        middleView.setText(text);
        middleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setMiddleText(String text, int colorRes) {
        return setMiddleTv(text, colorRes);
    }

    public TitleView setMiddleTxt(String text, int colorRes) {
        return setMiddleTv(text, colorRes);
    }

    public TitleView setTitleText(String text, int colorRes) {
        return setMiddleTv(text, colorRes);
    }

    public TitleView setMiddleView(String text, int textSizeSp, int colorRes) {
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return setMiddleTv(text, colorRes);
    }

    /** Left image of the given width (dp) with the given left margin (dp). */
    public TitleView setLeftImageView(int drawableRes, int widthDp, int marginDp, OnTitleClickListener listener) {
        leftView.setImageResource(drawableRes);
        leftView.setVisibility(VISIBLE);
        leftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams lp = (LayoutParams) leftView.getLayoutParams();
        lp.width = dp(widthDp + 2 * marginDp);
        leftView.setLayoutParams(lp);
        leftView.setOnClickListener(wrap(listener));
        return this;
    }

    public TitleView setLeftImageView(int drawableRes, OnTitleClickListener listener) {
        return setLeftImageView(drawableRes, 10, 17, listener);
    }

    public TitleView setLeftImage(int drawableRes, int widthDp, int marginDp, OnTitleClickListener listener) {
        return setLeftImageView(drawableRes, widthDp, marginDp, listener);
    }

    public TitleView setLeftIcon(int drawableRes, int widthDp, int marginDp, OnTitleClickListener listener) {
        return setLeftImageView(drawableRes, widthDp, marginDp, listener);
    }

    public TitleView setLeftIcon(int drawableRes, OnTitleClickListener listener) {
        return setLeftImageView(drawableRes, listener);
    }

    public TitleView setLeftView(int drawableRes, int widthDp, int marginDp, OnTitleClickListener listener) {
        return setLeftImageView(drawableRes, widthDp, marginDp, listener);
    }

    public TitleView setLeftButton(int drawableRes, int widthDp, int marginDp, OnTitleClickListener listener) {
        return setLeftImageView(drawableRes, widthDp, marginDp, listener);
    }

    /** Right text of the given size (sp) and right margin (dp). */
    public TitleView setRightTv(String text, int colorRes, int textSizeSp, int marginDp, OnTitleClickListener listener) {
        rightTextView.setText(text);
        rightTextView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        rightTextView.setPadding(dp(marginDp), 0, dp(marginDp), 0);
        rightTextView.setVisibility(VISIBLE);
        rightImageView.setVisibility(GONE);
        rightTextView.setOnClickListener(wrap(listener));
        return this;
    }

    public TitleView setRightText(String text, int colorRes, int textSizeSp, int marginDp, OnTitleClickListener listener) {
        return setRightTv(text, colorRes, textSizeSp, marginDp, listener);
    }

    public TitleView setRightImageView(int drawableRes, OnTitleClickListener listener) {
        rightImageView.setImageResource(drawableRes);
        rightImageView.setPadding(dp(15), 0, dp(15), 0);
        rightImageView.setVisibility(VISIBLE);
        rightTextView.setVisibility(GONE);
        rightImageView.setOnClickListener(wrap(listener));
        return this;
    }

    /** Colour value (not a resource) of the right text. */
    public TitleView setTvRightColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }

    public String getRightTvStr() {
        return rightTextView.getText().toString();
    }

    public TitleView setRightTvStr(String text) {
        rightTextView.setText(text);
        return this;
    }
}
