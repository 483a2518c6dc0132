package com.evdanix.kj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/** Draws a bitmap panned and zoomed as its ZoomState says, and redraws when that state changes. */
public class ImageZoomView extends View implements Observer {
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private Bitmap bitmap;
	private ZoomState state;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void setZoomState(ZoomState state) {
		if (this.state != null) {
			this.state.deleteObserver(this);
		}
		this.state = state;
		state.addObserver(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || state == null || state.getZoom() <= 0 || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int vw = getWidth();
		int vh = getHeight();
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		// Scale that fits the whole bitmap at zoom 1, then the part of the bitmap the view shows.
		float fit = Math.min((float) vw / bw, (float) vh / bh);
		float scale = fit * state.getZoom();
		float visibleW = vw / scale;
		float visibleH = vh / scale;
		float left = state.getPanX() * bw - visibleW / 2;
		float top = state.getPanY() * bh - visibleH / 2;
		src.set((int) left, (int) top, (int) (left + visibleW), (int) (top + visibleH));
		dst.set(0, 0, vw, vh);
		// Clip to the bitmap so the parts beyond its edges stay empty.
		if (src.left < 0) {
			dst.left += (int) (-src.left * scale);
			src.left = 0;
		}
		if (src.right > bw) {
			dst.right -= (int) ((src.right - bw) * scale);
			src.right = bw;
		}
		if (src.top < 0) {
			dst.top += (int) (-src.top * scale);
			src.top = 0;
		}
		if (src.bottom > bh) {
			dst.bottom -= (int) ((src.bottom - bh) * scale);
			src.bottom = bh;
		}
		canvas.drawBitmap(bitmap, src, dst, paint);
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
