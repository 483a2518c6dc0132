package com.evdanix_utils;

/** The stack trace of a throwable as text, for the observers' error logs. */
public class ThrowableUtils {

    public static StringBuffer getStackTrace(Throwable t) {
        return ExceptionUtils.getStackTrace(t);
    }
}
