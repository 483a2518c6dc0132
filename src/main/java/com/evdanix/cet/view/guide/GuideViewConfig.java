package com.evdanix.cet.view.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown beside the guide's target: its layout, the side of the target it sits on (anchor:
 * 1 left, 2 top, 3 right, 4 bottom, 5 over) and how it lines up with the target (alignment:
 * 32 start, 16 centre, 48 end). The view is inflated once, so callers can find its children
 * before or after the guide shows.
 */
public class GuideViewConfig {
    public static final int ANCHOR_LEFT = 1;
    public static final int ANCHOR_TOP = 2;
    public static final int ANCHOR_RIGHT = 3;
    public static final int ANCHOR_BOTTOM = 4;
    public static final int ANCHOR_OVER = 5;

    public static final int ALIGN_CENTER = 16;
    public static final int ALIGN_START = 32;
    public static final int ALIGN_END = 48;

    private int layoutId;
    private int anchor = ANCHOR_BOTTOM;
    private int alignment = ALIGN_START;
    private int offset;
    private View view;

    /** Distance in px between the view and the target, away from the target on the anchor side. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getAnchor() {
        return anchor;
    }

    public int getAlignment() {
        return alignment;
    }

    public View getView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(layoutId, null, false);
        }
        return view;
    }
}
