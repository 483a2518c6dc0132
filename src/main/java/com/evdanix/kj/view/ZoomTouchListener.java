/*
 * Turns one-finger drags on a view into pan changes of a ZoomState and notifies its observers.
 * setZoomState must come before the first move event, because moves read the state.
 */
package com.evdanix.kj.view;

import android.view.MotionEvent;
import android.view.View;

/** Dragging on the image view pans the image of its ZoomState. */
public class ZoomTouchListener implements View.OnTouchListener {
	private ZoomState state;
	private float lastX;
	private float lastY;

	public void setZoomState(ZoomState state) {
		this.state = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (v.getWidth() > 0 && v.getHeight() > 0 && state.getZoom() > 0) {
					// Pan is a fraction of the image, so pixels are divided by view size times
					// zoom. A 100 px drag right on a 500 px wide view at zoom 2 lowers panX by
					// 0.1, and the image follows the finger.
					state.setPanX(state.getPanX() - (x - lastX) / (v.getWidth() * state.getZoom()));
					state.setPanY(state.getPanY() - (y - lastY) / (v.getHeight() * state.getZoom()));
					state.notifyObservers();
				}
				// The last point is updated even when the move was skipped, so the next move
				// measures from here.
				lastX = x;
				lastY = y;
				return true;
			default:
				return true;
		}
	}
}
