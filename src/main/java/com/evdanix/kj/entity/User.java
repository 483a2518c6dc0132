/*
 * Maps rows of the local "User" table through xUtils annotations, with each field stored in the
 * column of the same name. The id is not declared here; it comes from BaseEntityNoAuto, and
 * KjbMainActivity.loadData reads it through getId() on the first stored row.
 */
package com.evdanix.kj.entity;

import com.evdanix.kj.fm.db.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "User")
public class User extends BaseEntityNoAuto {
	/**
	 * alive and login3rds are plain ints; nothing here limits their range.
	 */
	@Column(column = "alive")
	private int alive;
	/**
	 * The creation time is kept as text and never parsed by this class.
	 */
	@Column(column = "createtime")
	private String createtime;
	@Column(column = "email")
	private String email;
	@Column(column = "login3rds")
	private int login3rds;
	/**
	 * Stored exactly as set; this class applies no transformation before the column is written.
	 */
	@Column(column = "password")
	private String password;
	@Column(column = "picUrl")
	private String picUrl;
	@Column(column = "username")
	private String username;

	public int getAlive() {
		return this.alive;
	}

	public String getCreatetime() {
		return this.createtime;
	}

	public String getEmail() {
		return this.email;
	}

	public int getLogin3rds() {
		return this.login3rds;
	}

	public String getPassword() {
		return this.password;
	}

	public String getPicUrl() {
		return this.picUrl;
	}

	public String getUsername() {
		return this.username;
	}

	public void setAlive(int alive) {
		this.alive = alive;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLogin3rds(int login3rds) {
		this.login3rds = login3rds;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
