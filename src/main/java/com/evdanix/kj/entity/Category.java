package com.evdanix.kj.entity;

/** A subject category (channel) of the board: its id and its name. */
public class Category {
	private int id;
	private String category;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
