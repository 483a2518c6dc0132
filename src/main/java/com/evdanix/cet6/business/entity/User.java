/*
 * Maps one row of the User table: an account's email, password, name, picture URLs, time strings
 * and a set of int columns. xUtils reads and writes each field through its column annotation, and
 * BaseEntity supplies the row id. The accessors are plain gets and sets with no checks, so the
 * callers must keep any range or format rule.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 用户表
 */
@Table(name = "User")
public class User extends BaseEntity {

	@Column(column = "email")
	private String email;
	@Column(column = "password")
	private String password;
	/**
	 * Stored as an int, and this class gives its values no fixed meaning.
	 */
	@Column(column = "login3rds")
	private int login3rds;
	@Column(column = "username")
	private String username;
	/**
	 * createtime and registDate are separate string columns, and this class neither parses nor
	 * compares them.
	 */
	@Column(column = "createtime")
	private String createtime;
	/**
	 * The three picture URLs, picUrl, picUrlMid and picUrlMin, sit side by side. Nothing here
	 * keeps them in step, so each one must be set on its own.
	 */
	@Column(column = "picUrl")
	private String picUrl;
	@Column(column = "picUrlMid")
	private String picUrlMid;
	@Column(column = "picUrlMin")
	private String picUrlMin;
	/**
	 * alarmtime is text while the alarm columns after it are ints. No default is set, so an int
	 * that is never set reads as 0.
	 */
	@Column(column = "alarmtime")
	private String alarmtime;
	@Column(column = "alarmword")
	private int alarmword;
	@Column(column = "alarmplan")
	private int alarmplan;
	@Column(column = "alarmvoice")
	private int alarmvoice;
	@Column(column = "autocache")
	private int autocache;
	@Column(column = "allow3g")
	private int allow3g;
	/**
	 * researchid and alive are plain int columns with no range check here.
	 */
	@Column(column = "researchid")
	private int researchid;
	@Column(column = "alive")
	private int alive;
	/**
	 * registDate uses camelCase in its column name while createtime does not, so queries must
	 * match each spelling exactly.
	 */
	@Column(column = "registDate")
	private String registDate;

	public String getAlarmtime() {
		return alarmtime;
	}

	public int getAlarmword() {
		return alarmword;
	}

	public int getAlive() {
		return alive;
	}

	public int getAllow3g() {
		return allow3g;
	}

	public int getAlarmplan() {
		return alarmplan;
	}

	public int getAlarmvoice() {
		return alarmvoice;
	}

	public int getAutocache() {
		return autocache;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getEmail() {
		return email;
	}

	public int getLogin3rds() {
		return login3rds;
	}

	public String getPassword() {
		return password;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPicUrlMid() {
		return picUrlMid;
	}

	public String getPicUrlMin() {
		return picUrlMin;
	}

	public String getRegistDate() {
		return registDate;
	}

	public int getResearchid() {
		return researchid;
	}

	public String getUsername() {
		return username;
	}

	public void setAlarmtime(String alarmtime) {
		this.alarmtime = alarmtime;
	}

	public void setAlarmword(int alarmword) {
		this.alarmword = alarmword;
	}

	public void setAlive(int alive) {
		this.alive = alive;
	}

	public void setAllow3g(int allow3g) {
		this.allow3g = allow3g;
	}

	public void setAlarmplan(int alarmplan) {
		this.alarmplan = alarmplan;
	}

	public void setAlarmvoice(int alarmvoice) {
		this.alarmvoice = alarmvoice;
	}

	public void setAutocache(int autocache) {
		this.autocache = autocache;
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

	public void setPicUrlMid(String picUrlMid) {
		this.picUrlMid = picUrlMid;
	}

	public void setPicUrlMin(String picUrlMin) {
		this.picUrlMin = picUrlMin;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public void setResearchid(int researchid) {
		this.researchid = researchid;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Lists every mapped field in declaration order. A new column must be added here as well, or
	 * it will be missing from the output.
	 */
	@Override
	public String toString() {
		return "User{" +
				"email='" + email + '\'' +
				", password='" + password + '\'' +
				", login3rds=" + login3rds +
				", username='" + username + '\'' +
				", createtime='" + createtime + '\'' +
				", picUrl='" + picUrl + '\'' +
				", picUrlMid='" + picUrlMid + '\'' +
				", picUrlMin='" + picUrlMin + '\'' +
				", alarmtime='" + alarmtime + '\'' +
				", alarmword=" + alarmword +
				", alarmplan=" + alarmplan +
				", alarmvoice=" + alarmvoice +
				", autocache=" + autocache +
				", allow3g=" + allow3g +
				", researchid=" + researchid +
				", alive=" + alive +
				", registDate='" + registDate + '\'' +
				'}';
	}
}
