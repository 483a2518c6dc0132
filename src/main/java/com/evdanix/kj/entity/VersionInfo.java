/*
 * Holds the app name, an int app type and an alone flag; KjbMainActivity fills it at start and
 * reads the type for requests and the flag for setup decisions.
 */
package com.evdanix.kj.entity;

public class VersionInfo {
	private String app_name;
	private int app_type;
	private boolean isAlone;

	public String getApp_name() {
		return this.app_name;
	}

	public int getApp_type() {
		return this.app_type;
	}

	public boolean isAlone() {
		return this.isAlone;
	}

	public void setAlone(boolean isAlone) {
		this.isAlone = isAlone;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setApp_type(int app_type) {
		this.app_type = app_type;
	}
}
