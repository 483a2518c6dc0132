/*
 * Draws a progress ring. The setters store a value and invalidate. setProgress clamps the target
 * and runs a 600 ms ValueAnimator that updates shownProgress on every frame. onDraw paints the
 * outline circle and an arc sized by shownProgress, not by progress. release cancels any running
 * animator and sets shownProgress to progress.
 */
package com.evdanix.qbank.ui.report.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The report's ring: a thin outline circle and, over it, an arc from the top, clockwise, for the
 * progress (0 to 1 of the ring). A new progress is drawn growing from the old one; release() stops
 * that when the screen ends.
 */
public class QbankCircleShadeProgressbar extends View {

    /** How the ring counts: COUNT fills it clockwise from the top. */
    public enum ProgressType {
        COUNT
    }

    private final Paint outLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int outLineColor = Color.LTGRAY;
    private int progressColor = Color.BLACK;
    private float progressLineWidth = 10f;
    private ProgressType progressType = ProgressType.COUNT;
    private float progress;
    /**
     * The value onDraw draws; only the animator and release set it.
     */
    private float shownProgress;
    private ValueAnimator animator;

    public QbankCircleShadeProgressbar(Context context) {
        this(context, null);
    }

    public QbankCircleShadeProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        outLinePaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each end of the arc by half the stroke width.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getOutLineColor() {
        return outLineColor;
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public float getProgressLineWidth() {
        return progressLineWidth;
    }

    public void setProgressLineWidth(float progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** The share of the ring to fill, kept within 0 and 1. */
    public void setProgress(float progress) {
        // For example, 1.3 becomes 1 and -0.2 becomes 0, so the arc never sweeps past a full turn
        // or backwards.
        this.progress = Math.max(0f, Math.min(1f, progress));
        // Stops any animator still running, so two animators never write shownProgress at once.
        release();
        animator = ValueAnimator.ofFloat(shownProgress, this.progress);
        animator.setDuration(600);
        animator.addUpdateListener(a -> {
            shownProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        shownProgress = progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressLineWidth / 2f;
        // Inset by half the stroke, because the stroke is centred on the oval's edge and must stay
        // inside the padded area. A 100 px square with no padding and width 10 gives bounds from 5
        // to 95.
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        outLinePaint.setColor(outLineColor);
        // The outline is a quarter of the arc's width but at least 1 px, so width 10 gives 2.5.
        outLinePaint.setStrokeWidth(Math.max(1f, progressLineWidth / 4f));
        canvas.drawOval(bounds, outLinePaint);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressLineWidth);
        // -90 starts the arc at the top, and positive sweeps run clockwise, so 0.25 ends at the
        // right side after 90 degrees.
        canvas.drawArc(bounds, -90f, 360f * shownProgress, false, progressPaint);
    }
}
