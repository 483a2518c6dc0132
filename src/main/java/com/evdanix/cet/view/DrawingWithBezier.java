package com.evdanix.cet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The road between the levels of the old mission map: the caller resets path, moves it to the
 * first point (lastX, lastY) and adds the next points; each is joined to the previous one by a
 * quadratic curve through their midpoint.
 */
public class DrawingWithBezier extends View {

    public final Path path = new Path();
    public float lastX;
    public float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingWithBezier(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.parseColor("#FFF5B82E"));
    }

    public void addPoint(float x, float y) {
        path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        lastX = x;
        lastY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
