// Stand-in for the uCrop fork's OverlayView (not served as used): dims the image outside a crop frame
// of the target aspect ratio, draws the frame and a 3x3 grid, and in free-style mode lets a corner
// be dragged.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OverlayView extends View {
    public static final int FREESTYLE_CROP_MODE_DISABLE = 0;
    public static final int FREESTYLE_CROP_MODE_ENABLE = 1;

    private final RectF cropRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final float touchRadius;
    private int freestyleMode = FREESTYLE_CROP_MODE_DISABLE;
    private float targetAspectRatio;
    private int dragCorner = -1;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(0x80FFFFFF);
        dimPaint.setColor(0x8C000000);
    }

    public void setFreestyleCropMode(int mode) {
        freestyleMode = mode;
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    /** Height over width of the frame; 0 fills the view. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        resetFrame(getWidth(), getHeight());
        invalidate();
    }

    public RectF getCropViewRect() {
        return cropRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame(w, h);
    }

    private void resetFrame(int w, int h) {
        if (w == 0 || h == 0) return;
        float pad = 16 * getResources().getDisplayMetrics().density;
        float availW = w - 2 * pad;
        float availH = h - 2 * pad;
        float fw = availW;
        float fh = targetAspectRatio > 0 ? availW * targetAspectRatio : availH;
        if (fh > availH) {
            fh = availH;
            fw = targetAspectRatio > 0 ? availH / targetAspectRatio : availW;
        }
        cropRect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        for (int i = 1; i < 3; i++) {
            float x = cropRect.left + cropRect.width() * i / 3;
            float y = cropRect.top + cropRect.height() * i / 3;
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
            canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
        }
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (freestyleMode != FREESTYLE_CROP_MODE_ENABLE) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                // Only a press within touchRadius of a corner starts a drag. uCrop's overlay also
                // lets a press inside the frame move the whole frame.
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) return false;
                float min = touchRadius * 2;
                x = Math.max(0, Math.min(getWidth(), x));
                y = Math.max(0, Math.min(getHeight(), y));
                if (dragCorner == 0 || dragCorner == 3) cropRect.left = Math.min(x, cropRect.right - min);
                else cropRect.right = Math.max(x, cropRect.left + min);
                if (dragCorner < 2) cropRect.top = Math.min(y, cropRect.bottom - min);
                else cropRect.bottom = Math.max(y, cropRect.top + min);
                invalidate();
                return true;
            default:
                // Nothing is told that the frame changed, and GestureCropImageView reads it only
                // when crop runs. In uCrop, the image view is notified on release and refits the
                // image to the frame.
                dragCorner = -1;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchRadius) return i;
        }
        return -1;
    }
}
