package com.evdanix.english.words.custom_view;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;

public class GuideContent implements Component {

	private int xOffset = 0;
	private int yOffset = 0;
	private int topMargin = 0;
	private int bottomMargin = 0;
	private int layoutResId = 0;
	private View contentView;

	public void setLayoutResId(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public void setXOffset(int xOffset) {
		this.xOffset = xOffset;
	}

	public void setYOffset(int yOffset) {
		this.yOffset = yOffset;
	}

	@Override
	public View getView(LayoutInflater inflater) {
		// Inflated once and then reused, so later setLayoutResId calls have no effect. A null
		// parent drops the root's layout_ attributes.
		if (contentView == null) {
			contentView = inflater.inflate(layoutResId, null);
		}
		return contentView;
	}

	@Override
	public int getAnchor() {
		return xOffset;
	}

	@Override
	public int getFitPosition() {
		return yOffset;
	}

	/**
	 * topMargin and bottomMargin have no setters, so c() and d() always return 0.
	 */
	@Override
	public int getXOffset() {
		return topMargin;
	}

	@Override
	public int getYOffset() {
		return bottomMargin;
	}
}
