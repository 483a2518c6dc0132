// Stand-in for ViewPagerIndicator (shizhefei) ColorBar (not served): a solid bar of a colour and
// height, as wide as the tab or as set with setWidth.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas, float left, float right, int viewHeight) {
        float w = width > 0 ? Math.min(width, right - left) : right - left;
        float l = left + (right - left - w) / 2;
        canvas.drawRect(l, viewHeight - height, l + w, viewHeight, paint);
    }
}
