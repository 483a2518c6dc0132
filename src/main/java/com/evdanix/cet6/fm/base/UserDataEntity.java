package com.evdanix.cet6.fm.base;

/**
 * Base of the tables that hold the user's own data (word states, key/value parameters) rather
 * than the shipped word book.
 */
public class UserDataEntity extends BaseEntity {
}
