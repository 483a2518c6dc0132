/*
 * Maps one key/value row of the UserParams table, tied to a user id, and extends UserDataEntity
 * rather than BaseEntity. Values are stored as strings, so a number such as a login count must be
 * converted by whatever code reads or writes it.
 */
package com.evdanix.cet6.business.entity;

import com.evdanix.cet6.fm.base.UserDataEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 存储用户的键值参数，如登录次数
 *
 */

@Table(name = "UserParams")
public class UserParams extends UserDataEntity {
    /**
     * These are key names for the key column. Using the constants keeps readers and writers on the
     * same spelling.
     */
    public static final String LOGIN_COUNT="login_count";
    public static final String LAST_LOGIN_TIME="last_login_time";
    public static final String LAST_VIDEOID="last_videoid";

	@Column(column = "userId")
	private int userId;
	@Column(column = "key")
	private String key;
	@Column(column = "value")
	private String value;
	public String getKey() {
		return key;
	}
	public int getUserId() {
		return userId;
	}
	public String getValue() {
		return value;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public String toString() {
		return "UserParams{" +
				"userId='" + userId + '\'' +
				", key='" + key + '\'' +
				", value='" + value + '\'' +
				'}';
	}
}
