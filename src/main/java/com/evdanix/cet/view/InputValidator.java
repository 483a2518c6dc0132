package com.evdanix.cet.view;

import java.util.regex.Pattern;

/**
 * Checks typed input against a regular expression.
 */
public class InputValidator {

    /** True when input is non-null and wholly matches regex. */
    public static boolean isValid(String input, String regex) {
        return input != null && regex != null && Pattern.matches(regex, input);
    }
}
