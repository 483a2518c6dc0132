/*
 * A frame layout whose children are clipped to a rounded rectangle once a positive radius is set
 * through setRoundLayoutRadius.
 */
package com.evdanix.english.words.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class RoundCornerLayout extends FrameLayout {
    private float roundRadius;

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundLayoutRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        // The redraw lets dispatchDraw install the outline with the new radius.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A radius of zero or below installs nothing here.
        if (roundRadius > 0) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline uses the view's size and the roundRadius field as they are when
                    // the outline is queried.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundRadius);
                }
            });
        }
    }
}
