/*
 * Draws a ring-shaped progress indicator: a faint full circle, a solid arc sweeping clockwise from
 * the top in proportion to progress out of maxProgress, and the progress value with a percent sign
 * centred inside. Size and colours come from the words_circle_progressbar XML attributes, which
 * the constructor reads once before building both paints from them. onDraw reuses those paints on
 * every frame, and setProgress stores a new value and schedules a redraw.
 */
package com.evdanix.english.words.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.english.words.R;

public class CircleProgressBar extends View {
	private Paint ringPaint;
	private Paint textPaint;
	private int ringColor;
	private int textColor;
	private float strokeWidth;
	private float radius;
	private double progress;
	private float textHeight;
	private float textWidth;
	private int maxProgress = 100;
	private int ringAlpha = 50;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes must be read before initPaints, because the paints copy the colours, stroke
		// width and radius when they are created.
		readAttributes(context, attrs);
		initPaints();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		final TypedArray array = context.getTheme()
										.obtainStyledAttributes(attrs, R.styleable.words_circle_progressbar, 0, 0);
		radius = array.getDimension(R.styleable.words_circle_progressbar_words_circle_radius, 80);
		strokeWidth = array.getDimension(R.styleable.words_circle_progressbar_words_circle_strokeWidth, 10);
		ringColor = array.getColor(R.styleable.words_circle_progressbar_words_circle_ringColor, 0xFFFFFF);
		textColor = array.getColor(R.styleable.words_circle_progressbar_words_circle_textColor, 0xFFFFFF);
		array.recycle();
	}

	private void initPaints() {
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setDither(true);
		ringPaint.setColor(ringColor);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		ringPaint.setStrokeWidth(strokeWidth);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(textColor);
		// Text size scales with the radius, so the default 80 px radius gives text of about 34.3
		// px.
		textPaint.setTextSize(radius / 2.33f);
		textPaint.setFakeBoldText(true);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// This is the full text height from the top of the ascent to the bottom of the descent;
		// onDraw adds a quarter of it to the vertical centre to place the baseline.
		textHeight = fontMetrics.descent + Math.abs(fontMetrics.ascent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This is a square of side 2 × radius centred in the view, and both arcs use it, so the
		// ring keeps its size however large the view is.
		RectF rect = new RectF(getWidth() / 2 - radius,
				getHeight() / 2 - radius,
				getWidth() / 2 + radius,
				getHeight() / 2 + radius);
		/*画底环*/
		ringPaint.setAlpha(ringAlpha);
		canvas.drawArc(rect, 0, 360, false, ringPaint);
		// Negative progress draws only the faint ring, with no arc and no text.
		if (progress >= 0) {
			/*画进度*/
			ringPaint.setAlpha(255);
			// For example, progress 25 with maxProgress 100 sweeps 90 degrees, a quarter ring
			// starting at the top.
			canvas.drawArc(rect,
					-90,
					(float) progress / (float) maxProgress * 360,
					false,
					ringPaint);
			// The double is appended as it is, so setProgress(42) shows "42.0%".
			String strProgress = progress + "%";
			textWidth = textPaint.measureText(strProgress, 0, strProgress.length());
			/*画进度文字*/
			canvas.drawText(strProgress,
					getWidth() / 2 - textWidth / 2,
					getHeight() / 2 + textHeight / 4,
					textPaint);
		}
	}

	public void setProgress(double progress) {
		this.progress = progress;
		postInvalidate();
	}

}
