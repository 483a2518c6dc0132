package com.evdanix.tool_core.helper;

/** Whether modules should treat the user as logged in (set false when a session ends). */
public class LoginStateHelper {
    private static volatile boolean loginState;

    public static void setLoginState(boolean state) {
        loginState = state;
    }

    public static boolean isLoginState() {
        return loginState;
    }
}
