/*
 * Supplies the content view, anchor and fit position that the guideview library's Component
 * interface asks for when it shows a guide overlay. Callers set the layout and placement values
 * first, and the library then reads them through the getters.
 */
package com.evdanix.english.words.custom_view;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;

public class GuideContent implements Component {

	private int anchor = 0;
	private int fitPosition = 0;
	private int xOffset = 0;
	private int yOffset = 0;
	private int layoutResId = 0;
	private View contentView;

	public void setLayoutResId(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public void setFitPosition(int fitPosition) {
		this.fitPosition = fitPosition;
	}

	@Override
	public View getView(LayoutInflater inflater) {
		// The view is inflated once and cached, so changing layoutResId after the first call has
		// no effect.
		if (contentView == null) {
			contentView = inflater.inflate(layoutResId, null);
		}
		return contentView;
	}

	@Override
	public int getAnchor() {
		return anchor;
	}

	@Override
	public int getFitPosition() {
		return fitPosition;
	}

	/**
	 * xOffset and yOffset have no setters, so getXOffset() and getYOffset() always return 0.
	 */
	@Override
	public int getXOffset() {
		return xOffset;
	}

	@Override
	public int getYOffset() {
		return yOffset;
	}
}
