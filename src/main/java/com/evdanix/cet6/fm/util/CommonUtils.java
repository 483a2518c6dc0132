package com.evdanix.cet6.fm.util;

/**
 * Small helpers of the CET-6 screens.
 */
public class CommonUtils {

	/** True for null or an empty string. */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
