/*
 * A TextView that can round its own corners without platform clipping. When useFallbackCorners is
 * false it draws normally. When it is true, draw goes to dispatchDraw, which renders the whole
 * view into an offscreen bitmap, erases four corner wedges with a DST_OUT paint and copies the
 * bitmap onto the real canvas. Subclasses set useFallbackCorners and cornerRadius.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class ListeningWordSupportLowVersionCornerTextView extends TextView {
    protected boolean useFallbackCorners = false;
    /**
     * DST_OUT removes destination alpha wherever the corner paths are filled, leaving those pixels
     * transparent; the white color only supplies full alpha.
     */
    private Paint cornerPaint = new Paint();
    private Paint bitmapPaint;
    /**
     * True while super.draw renders into the bitmap. That call re-enters dispatchDraw, which must
     * return at once or it would recurse.
     */
    private boolean drawingOffscreen = false;
    /**
     * Radius in pixels; 0 or less skips all four corner cuts.
     */
    int cornerRadius;

    public ListeningWordSupportLowVersionCornerTextView(Context context) {
        this(context, null);
    }

    public ListeningWordSupportLowVersionCornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListeningWordSupportLowVersionCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerPaint.setColor(0xffffffff);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // In fallback mode, dispatchDraw produces the entire composite, including background and
        // text, so View.draw is bypassed here.
        if (useFallbackCorners) {
            dispatchDraw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!useFallbackCorners || drawingOffscreen) return;
        // Bitmap.createBitmap rejects a zero width or height, so an empty canvas draws nothing.
        if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {
            return;
        }

        // A new bitmap the size of the canvas is allocated on every draw.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(bitmap);
        drawingOffscreen = true;
        super.draw(offscreenCanvas);
        drawingOffscreen = false;
        drawTopLeftCorner(offscreenCanvas);
        drawTopRightCorner(offscreenCanvas);
        drawBottomLeftCorner(offscreenCanvas);
        drawBottomRightCorner(offscreenCanvas);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    /**
     * Each corner path runs along the two edges of an r-by-r square at the corner and back along
     * the quarter circle of radius r, so only the region outside the arc is erased. Here the arc
     * starts at the top (-90°) and sweeps -90° to the left edge.
     */
    private void drawTopLeftCorner(Canvas offscreenCanvas) {
        if(cornerRadius > 0){
            Path path = new Path();
            path.moveTo(0, cornerRadius);
            path.lineTo(0, 0);
            path.lineTo(cornerRadius, 0);
            path.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -90, -90);
            path.close();
            offscreenCanvas.drawPath(path, cornerPaint);
        }
    }

    private void drawTopRightCorner(Canvas offscreenCanvas) {
        if(cornerRadius > 0){
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, cornerRadius);
            path.arcTo(new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2), 0, -90);
            path.close();
            offscreenCanvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas offscreenCanvas) {
        if(cornerRadius > 0){
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - cornerRadius);
            path.lineTo(0, height);
            path.lineTo(cornerRadius, height);
            path.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90);
            path.close();
            offscreenCanvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomRightCorner(Canvas offscreenCanvas) {
        if(cornerRadius > 0){
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - cornerRadius);
            path.arcTo(new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height), 0, 90);
            path.close();
            offscreenCanvas.drawPath(path, cornerPaint);
        }
    }
}
