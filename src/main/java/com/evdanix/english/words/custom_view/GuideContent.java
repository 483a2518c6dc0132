package com.evdanix.english.words.custom_view;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.c_2;

public class GuideContent implements c_2 {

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
	public View a(LayoutInflater inflater) {
		// Inflated once and then reused, so later setLayoutResId calls have no effect. A null
		// parent drops the root's layout_ attributes.
		if (contentView == null) {
			contentView = inflater.inflate(layoutResId, null);
		}
		return contentView;
	}

	@Override
	public int a() {
		return xOffset;
	}

	@Override
	public int b() {
		return yOffset;
	}

	/**
	 * topMargin and bottomMargin have no setters, so c() and d() always return 0.
	 */
	@Override
	public int c() {
		return topMargin;
	}

	@Override
	public int d() {
		return bottomMargin;
	}
}
