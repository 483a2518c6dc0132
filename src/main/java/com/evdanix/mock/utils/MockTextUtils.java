package com.evdanix.mock.utils;

/** Text helpers of the mock-exam screens. */
public class MockTextUtils {
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
