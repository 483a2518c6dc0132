package com.evdanix.cet.view.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what a guide shows: the target view to highlight (its shape, padding in px), the mask's
 * alpha (0..255), whether taps outside the highlight dismiss it, and the views placed beside the
 * target. create() gives the controller that shows and dismisses it.
 */
public class GuideBuilder {

    /** Highlight shapes for setHighlightStyle. */
    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_ROUND_RECT = 1;

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int highlightStyle = STYLE_ROUND_RECT;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    boolean overlayEnabled = true;
    boolean outsideTouchable;
    int highlightDrawable;
    final List<GuideViewConfig> components = new ArrayList<>();
    OnVisibilityChangedListener listener;

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    public GuideBuilder setHighlightStyle(int style) {
        highlightStyle = style;
        return this;
    }

    /** Space around the target, in px. */
    public GuideBuilder setTargetPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        return this;
    }

    /** Mask alpha, 0..255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** false: touches on the highlighted target reach the target itself. */
    public GuideBuilder setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
        return this;
    }

    /** Same as setOverlayEnabled. */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        return setOverlayEnabled(overlay);
    }

    /** A drawable resource drawn over the highlight (0: none). */
    public GuideBuilder setHighlightDrawable(int resId) {
        highlightDrawable = resId;
        return this;
    }

    /** true: a tap on the mask outside the highlight dismisses the guide. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(GuideViewConfig config) {
        components.add(config);
        return this;
    }

    public GuideController create() {
        return new GuideController(this);
    }
}
