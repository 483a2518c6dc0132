package com.evdanix.cet;

import com.evdanix.cet.util.CommonUtils2;

/**
 * Builds a substitute user id prefixed with "userId0IsGarbage_".
 */
public class UserIdGuard {

    /**
     * The prefix is a fixed literal, so anything that matches on it must use the same string.
     */
    public static String buildGarbageUserId(String userName) {
        return CommonUtils2.concat("userId0IsGarbage_", userName);
    }

}
