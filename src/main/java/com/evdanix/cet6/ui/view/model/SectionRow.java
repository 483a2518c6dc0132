package com.evdanix.cet6.ui.view.model;

/** One row of a main-screen section: its module images and, at the same index, each module's type. */
public class SectionRow {

	private int[] imageRes;
	private int[] types;

	public int[] getImageRes() {
		return imageRes;
	}

	public void setImageRes(int[] imageRes) {
		this.imageRes = imageRes;
	}

	public int[] getTypes() {
		return types;
	}

	public void setTypes(int[] types) {
		this.types = types;
	}
}
