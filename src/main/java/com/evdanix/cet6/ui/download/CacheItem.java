package com.evdanix.cet6.ui.download;

/**
 * One row of the offline-cache list of {@link DMainActivity}: type 0 is the row of downloads yet to
 * finish, types 1 to 10 a category of finished videos with their count and size; checkState 1 is
 * ticked in edit mode.
 */
class CacheItem {

	private String title;
	private int count;
	private String size;
	private int type;
	private int checkState;

	CacheItem(DMainActivity activity) {
	}

	String getTitle() {
		return title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	int getCount() {
		return count;
	}

	void setCount(int count) {
		this.count = count;
	}

	String getSize() {
		return size;
	}

	void setSize(String size) {
		this.size = size;
	}

	int getType() {
		return type;
	}

	void setType(int type) {
		this.type = type;
	}

	int getCheckState() {
		return checkState;
	}

	void setCheckState(int checkState) {
		this.checkState = checkState;
	}
}
