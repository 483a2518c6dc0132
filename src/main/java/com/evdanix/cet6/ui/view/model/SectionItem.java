package com.evdanix.cet6.ui.view.model;

import java.util.List;

/** One section of the main screen's list: its icon, its title and its rows. */
public class SectionItem {

	private int iconRes;
	private String title;
	private List<SectionRow> rows;

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<SectionRow> getRows() {
		return rows;
	}

	public void setRows(List<SectionRow> rows) {
		this.rows = rows;
	}
}
